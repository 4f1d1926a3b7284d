/*
 * Edits one lamp timer: the time picker, a brightness bar, an on/off box and a colour popup are
 * wired to listeners, and applyLamp redraws the summary from the timer. refreshLamp works the
 * other way, pushing the timer's values into the controls, and runs once at start. send builds a
 * single lamp-timer command for both paths; locally it goes to CommandSender for all addresses and
 * the screen closes at once, while remotely only the first address is sent through the cloud.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.TimerEntry;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

import java.util.ArrayList;

/**
 * Timer editor of the lamp holders (extras as TimerEditActivity's): at its time the lamp goes on
 * with its brightness and colour, or off. Confirm sends the lamps their timers (this one) and
 * closes with result 1; Delete sends them none; Refresh shows the timer's values again; Cancel
 * closes.
 */
public class TimerEditLampHolderActivity extends TimerEditorBase implements View.OnClickListener
{
    TimerEditLampHolderActivity thisActivity = this;
    SeekBar brightnessSeekBar;
    TextView brightnessText;
    CheckBox onBox;
    TextView summary;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_timer_lamp, R.id.lamp_timePicker);
        brightnessSeekBar = (SeekBar) findViewById(R.id.lamp_seekBrightness);
        brightnessText = (TextView) findViewById(R.id.lamp_tvBrightness);
        onBox = (CheckBox) findViewById(R.id.lamp_ckOn);
        summary = (TextView) findViewById(R.id.lamp_tvSummary);
        // Starts at full brightness, so the bar opens at round(255 / 2.55) = 100% and not at 0.
        timer.brightness = (byte) 255;
        brightnessSeekBar.setOnSeekBarChangeListener(new LampBrightnessListener(this));
        onBox.setOnCheckedChangeListener(new TimerLampSwitchListener(this));
        findViewById(R.id.lamp_btnColor).setOnClickListener(this);
        findViewById(R.id.lamp_btnRefresh).setOnClickListener(new LampRefreshClickListener(this));
        findViewById(R.id.lamp_btnDelete).setOnClickListener(new LampDeleteClickListener(this));
        findViewById(R.id.lamp_btnCancel).setOnClickListener(new LampCancelClickListener(this));
        findViewById(R.id.lamp_btnConfirm).setOnClickListener(new LampConfirmClickListener(this));
        // Runs after the brightness is set, so the bar, its text, the box and the summary all
        // start from the timer.
        refreshLamp(this);
    }

    @Override
    final void showTimer()
    {
        // Redraws only the summary; a time change touches nothing else.
        applyLamp(this, timer);
    }

    /**
     * The colour button.
     */
    @Override
    public final void onClick(View v)
    {
        new LampColorListener(this, this).showAt(v);
    }

    static void applyLamp(TimerEditLampHolderActivity activity, TimerEntry timer)
    {
        activity.summary.setText(String.format("%02d:%02d %s %d%% hue %d/%d", timer.hour, timer.minute,
                timer.enabled ? "on" : "off", Math.round((timer.brightness & 0xFF) / 2.55f), timer.hue, timer.saturation));
    }

    /**
     * Sets the controls to the timer's values again.
     */
    static void refreshLamp(TimerEditLampHolderActivity activity)
    {
        int percent = Math.round((activity.timer.brightness & 0xFF) / 2.55f);
        // The bar is given the percent, not the raw byte.
        activity.brightnessSeekBar.setProgress(percent);
        activity.brightnessText.setText(percent + "%");
        // setChecked notifies the box's change listener when the state actually changes, so
        // TimerLampSwitchListener can run from here.
        activity.onBox.setChecked(activity.timer.enabled);
        applyLamp(activity, activity.timer);
    }

    static void deleteLamp(TimerEditLampHolderActivity activity)
    {
        // An empty list, sent to all of the screen's devices, leaves them with no timers.
        send(activity, new ArrayList(), activity.deviceAddresses);
    }

    static void applySelected(TimerEditLampHolderActivity activity, String address)
    {
        send(activity, timersOf(activity.timer), new String[]{address});
    }

    static void applyAll(TimerEditLampHolderActivity activity, String[] addresses)
    {
        send(activity, timersOf(activity.timer), addresses);
    }

    /**
     * Locally to every address, then closed with result 1; remotely through the cloud to the
     * first, the lamp answering through SaveLampCallback.
     */
    static void send(TimerEditLampHolderActivity activity, ArrayList timers, String[] addresses)
    {
        // Built once before the branch, so both paths carry the same bytes.
        byte[] command = CctCommandBuilder.buildLampTimerCommand(timers);
        if(activity.isRemoteControl)
        {
            // The loading dialog appears only on the cloud path; the local path closes the screen
            // straight away.
            activity.showLoading(activity.getString(R.string.txt_Loading));
            // Only addresses[0] reaches the cloud.
            DeviceApi.sendDataWithCallback(addresses[0], command, 4, new SaveLampCallback(activity));
        }
        else
        {
            CommandSender.getInstance().send(addresses, command);
            // Result 1 is set right after the command is handed to CommandSender; this method
            // waits for no answer from the lamps.
            activity.setResult(1);
            activity.finish();
        }
    }
}
