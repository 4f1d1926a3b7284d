/*
 * Controls a tunable white bulb with a wheel, a seek bar and two buttons. The wheel position
 * stands for the cool share of the light, and the bar stands for overall brightness. The warm and
 * cool ratios are multiplied by brightness and scaled to 0–255 levels, capped so their sum stays
 * at or below 255. The levels are then encoded according to the device type. They are either
 * broadcast to every address, queued through the periodic command task, or sent to the first
 * address with a loading indicator and a callback. setWarmCoolLevels works in the opposite
 * direction, turning reported levels back into ratios, labels and control positions.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.View.BorderTextView;
import com.Telrevik.LEDWifiSuper.View.HSVBrightnessWheel;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

public class LEDCCT_BulbFragment extends LEDControlFragmentBase {

	HSVBrightnessWheel brightnessWheel;
	BorderTextView warmPreview, coolPreview;
	TextView lightValue, warmValue, coolValue;
	SeekBar seekBar;
	ImageButton blackButton, warmButton;
	/**
	 * Kept so that sendData can reach this fragment's addresses; it refers to this same instance.
	 */
	LEDCCT_BulbFragment self = this;
	/**
	 * Warm and cool shares of the light. They start at one half each and are recomputed by
	 * setWarmCoolLevels so that they sum to 1.
	 */
	float warmRatio = 0.5f, coolRatio = 0.5f;
	
	/**
	 * Each channel label shows its ratio scaled by brightness as a percentage, so warm 0.3 at
	 * brightness 0.5 reads 15%. The light label shows brightness alone, without a percent sign.
	 */
	private void updateLabels(float warm, float cool, final float brightness) {
		
		warmValue.setText(String.valueOf(Math.round(warm * brightness * 100))
				+ "%");
		coolValue.setText(String.valueOf(Math.round(cool * brightness * 100))
				+ "%");
		lightValue.setText(String.valueOf(Math.round(brightness * 100)));
		
	}

	static void refreshLabels(LEDCCT_BulbFragment fragment, float warm,
			float cool, float brightness) {
		fragment.updateLabels(warm, cool, brightness);
	}

	// converts the ratios to levels and sends them to all devices
	static void sendLevels(LEDCCT_BulbFragment fragment, float warm,
			float cool, float brightness) {
		// With warm 0.5, cool 0.5 and brightness 1, both levels round to 128, so the sum of 256
		// trips the cap below and cool becomes 127.
		int warmLevel = Math.round(warm * brightness * 255);
		int coolLevel = Math.round(cool * brightness * 255);
		// both channels together may not exceed 255
		if (warmLevel + coolLevel > 255) {
			coolLevel = 255 - warmLevel;
		}

		// Each device type gets its own encoding; a type that matches none of the branches sends
		// nothing.
		if (fragment.deviceType == DeviceInfo.TYPE_LEGACY_CCT) {
			byte[] data = PowerCommandV1.buildWarmCoolCommand(warmLevel,
					coolLevel);
			CommandSender.getInstance().send(fragment.addresses, data);
		} else if (fragment.deviceType == DeviceInfo.TYPE_WARM_COOL
				|| fragment.deviceType == DeviceInfo.TYPE_WARM_COOL_PLUS) {
			byte[] data = CctCommandBuilder.buildWarmCoolCommand(warmLevel,
					coolLevel, false);
			CommandSender.getInstance().send(fragment.addresses, data);
		} else if (fragment.deviceType == DeviceInfo.TYPE_CCT) {
			byte[] data = CctCommandBuilder.buildCctCommand(warmLevel,
					coolLevel, false);
			CommandSender.getInstance().send(fragment.addresses, data);
		} else if (fragment.deviceType == DeviceInfo.TYPE_QUEUED_CCT) {
			// This type is not sent directly but enqueued on the command task that onCreateView
			// starts for it; forwardToTask drops the command if no task exists.
			fragment.forwardToTask(CctCommandBuilder.buildWhiteCommand(
					warmLevel, coolLevel, false));
		}
	}

	// converts the ratios to levels and sends them to the first device, waiting for the answer
	static void sendLevelsAndWait(LEDCCT_BulbFragment fragment, float warm,
			float cool, float brightness) {
		int warmLevel = Math.round(warm * brightness * 255);
		int coolLevel = Math.round(cool * brightness * 255);
		// both channels together may not exceed 255
		if (warmLevel + coolLevel > 255) {
			coolLevel = 255 - warmLevel;
		}

		if (fragment.deviceType == DeviceInfo.TYPE_LEGACY_CCT) {
			// sendDataTo does nothing while the activity already shows loading. Otherwise it shows
			// the loading indicator and sends to the first address only, with a callback.
			fragment.sendDataTo(CctCommandBuilder.buildWarmCoolCommand(
					warmLevel, coolLevel, true), fragment.addresses[0]);
		} else if (fragment.deviceType == DeviceInfo.TYPE_WARM_COOL
				|| fragment.deviceType == DeviceInfo.TYPE_WARM_COOL_PLUS) {
			fragment.sendDataTo(CctCommandBuilder.buildWarmCoolCommand(
					warmLevel, coolLevel, true), fragment.addresses[0]);
		} else if (fragment.deviceType == DeviceInfo.TYPE_CCT) {
			fragment.sendDataTo(CctCommandBuilder.buildCctCommand(warmLevel,
					coolLevel, true), fragment.addresses[0]);
		} else if (fragment.deviceType == DeviceInfo.TYPE_QUEUED_CCT) {
			fragment.sendDataTo(CctCommandBuilder.buildWhiteCommand(
					warmLevel, coolLevel, true), fragment.addresses[0]);
		}
	}
	
	/**
	 * Reverses sendLevels: the levels are normalised to 0..1, their sum becomes the brightness,
	 * and each level divided by that sum gives its ratio. Warm 51 and cool 204 give brightness
	 * 1.0, ratios 0.2 and 0.8, and bar progress 100.
	 */
	public final void setWarmCoolLevels(int warm, int cool) {
		// calculating ratio
		float warmLevel = (float) warm / 255;
		float coolLevel = (float) cool / 255;
		float brightness = warmLevel + coolLevel;
		warmRatio = warmLevel / brightness;
		coolRatio = coolLevel / brightness;
		
		updateLabels(warmRatio, coolRatio, brightness);
		
		// setting brightness bar to approximate level
		seekBar.setProgress(Math.round(brightness * 100));
		lightValue.setText(String.valueOf(Math.round(brightness * 100)));
		
		// The wheel encodes the cool ratio across its full range, so a ratio of 0.8 lands at 80%
		// of MAX_VALUE.
		int progress = Math.round(coolRatio*HSVBrightnessWheel.MAX_VALUE);
		brightnessWheel.setValue(progress);
	}

	@Override
	public final void sendData(final byte[] b) {
		CommandSender.getInstance().send(self.addresses, b);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_cct_bulb, null);
		brightnessWheel = (HSVBrightnessWheel) convertView
				.findViewById(R.id_fragment_cct_bulb.hSVCoolColor);
		warmPreview = (BorderTextView) convertView
				.findViewById(R.id_fragment_cct_bulb.tvWarmPrivew);
		coolPreview = (BorderTextView) convertView
				.findViewById(R.id_fragment_cct_bulb.tvCoolPrivew);
		lightValue = (TextView) convertView
				.findViewById(R.id_fragment_cct_bulb.tvLightValue);
		warmValue = (TextView) convertView
				.findViewById(R.id_fragment_cct_bulb.tvWarmValue);
		coolValue = (TextView) convertView
				.findViewById(R.id_fragment_cct_bulb.tvCoolValue);
		seekBar = (SeekBar) convertView
				.findViewById(R.id_fragment_cct_bulb.seekBar);
		blackButton = (ImageButton) convertView
				.findViewById(R.id_fragment_cct_bulb.imgbtnBlack);
		warmButton = (ImageButton) convertView
				.findViewById(R.id_fragment_cct_bulb.imgbtnWarm);

		brightnessWheel.setOnValueChangedListener(new CctWheelListener(this));
		blackButton.setOnClickListener(new CctBlackClickListener(this));
		warmButton.setOnClickListener(new CctWarmClickListener(this));

		seekBar.setOnSeekBarChangeListener(new CctSeekBarListener(this));

		// Until levels arrive, all three labels read 100, since each is 1 × 1 × 100.
		updateLabels(1, 1, 1);

		// Runs the task with a 120 ms timer interval and a queue limit of 1; the queued branch of
		// sendLevels relies on it.
		if (deviceType == DeviceInfo.TYPE_QUEUED_CCT) {
			// this device type gets its commands through the command task
			startCommandTask(120, 1);
		}

		return convertView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

}
