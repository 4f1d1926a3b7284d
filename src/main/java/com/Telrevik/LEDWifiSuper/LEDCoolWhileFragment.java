/*
 * Drives a single-channel cool white light with a brightness wheel and two buttons. A rate from 0
 * to 1 is truncated to a 0–255 level on the cool channel, while the warm channel is held at 0. The
 * level is encoded according to the device type and sent either to every address or to the first
 * address with a loading indicator and a callback. setBrightness maps a reported level into the
 * preview colour, the percentage label and the wheel position.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.View.BorderTextView;
import com.Telrevik.LEDWifiSuper.View.HSVBrightnessWheel;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import smb.android.util.ColorUtil;

public class LEDCoolWhileFragment extends LEDControlFragmentBase {

	HSVBrightnessWheel brightnessWheel;
	BorderTextView colorPreview;
	TextView lightValue;

	ImageButton blackButton, warmButton;

	private void updatePreview(final float rate) {
		// The preview starts from opaque white and is passed with the rate to
		// ColorUtil.applyBrightness.
		int currentColor = ColorUtil.applyBrightness(0xffffffff, rate);
		colorPreview.setBackgroundColor(currentColor);
		// The cast truncates, so a rate of 0.999 shows 99%, whereas the wheel position in
		// setBrightness is rounded.
		lightValue.setText(String.valueOf((int) (rate * 100)) + "%");

	}

	// sends the brightness to all devices
	static void sendBrightness(LEDCoolWhileFragment fragment, float rate) {
		// The level is truncated, not rounded, so rate 0.5 gives 127. Device types not matched
		// here send nothing.
		if (fragment.deviceType == DeviceInfo.TYPE_LEGACY_CCT) {
			byte[] data = PowerCommandV1.buildWarmCoolCommand(0,
					(int) (rate * 255));
			CommandSender.getInstance().send(fragment.addresses, data);
		} else if (fragment.deviceType == DeviceInfo.TYPE_WARM_COOL
				|| fragment.deviceType == DeviceInfo.TYPE_WARM_COOL_PLUS
				|| fragment.deviceType == DeviceInfo.TYPE_COOL_WHITE) {
			byte[] data = CctCommandBuilder.buildWarmCoolCommand(0,
					(int) (rate * 255), false);
			CommandSender.getInstance().send(fragment.addresses, data);
		} else if (fragment.deviceType == DeviceInfo.TYPE_CCT) {
			byte[] data = CctCommandBuilder.buildCctCommand(0,
					(int) (rate * 255), false);
			CommandSender.getInstance().send(fragment.addresses, data);
		}
	}

	static void refreshPreview(LEDCoolWhileFragment fragment, float rate) {
		fragment.updatePreview(rate);
	}

	// sends the brightness to the first device, waiting for the answer
	static void sendBrightnessAndWait(LEDCoolWhileFragment fragment, float rate) {
		if (fragment.deviceType == DeviceInfo.TYPE_WARM_COOL
				|| fragment.deviceType == DeviceInfo.TYPE_WARM_COOL_PLUS
				|| fragment.deviceType == DeviceInfo.TYPE_COOL_WHITE) {
			// Goes through sendDataTo, so nothing is sent while a load is already showing, and
			// only the first address receives the command.
			fragment.sendDataTo(CctCommandBuilder.buildWarmCoolCommand(0,
					(int) (rate * 255), true), fragment.addresses[0]);
		} else if (fragment.deviceType == DeviceInfo.TYPE_CCT) {
			fragment.sendDataTo(CctCommandBuilder.buildCctCommand(0,
					(int) (rate * 255), true), fragment.addresses[0]);
		}
	}

	/**
	 * The value is a 0..255 level; 128 becomes rate 0.502, a label of 50% and a wheel position of
	 * round(0.502 × MAX_VALUE).
	 */
	public final void setBrightness(int value) {
		float rate = (float) value / 255;
		updatePreview(rate);

		int progress = Math.round(rate * HSVBrightnessWheel.MAX_VALUE);
		brightnessWheel.setValue(progress);

	}

	@Override
	public final void sendData(final byte[] b) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_coolwhite, null);
		brightnessWheel = (HSVBrightnessWheel) convertView
				.findViewById(R.id_fragment_coolwhite.hSVCoolColor);
		colorPreview = (BorderTextView) convertView
				.findViewById(R.id_fragment_coolwhite.tvColorPrivew);
		lightValue = (TextView) convertView
				.findViewById(R.id_fragment_coolwhite.tvLightValue);
		blackButton = (ImageButton) convertView
				.findViewById(R.id_fragment_coolwhite.imgbtnBlack);
		warmButton = (ImageButton) convertView
				.findViewById(R.id_fragment_coolwhite.imgbtnWarm);

		brightnessWheel.setOnValueChangedListener(new CoolWhiteWheelListener(this));
		blackButton.setOnClickListener(new CoolWhiteBlackClickListener(this));
		warmButton.setOnClickListener(new CoolWhiteWarmClickListener(this));

		// Sets the label to 0% until a level is reported through setBrightness.
		updatePreview(0);

		return convertView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

}
