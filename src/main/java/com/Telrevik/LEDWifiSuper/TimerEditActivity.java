/*
 * Builds one TimerEntry from the time picker, the repeat box and the weekday and action popups,
 * and sends it as the device's whole timer list. Each action handler first sets timer.action and
 * then opens a picker suited to the device type. applyTimer redraws the summary from the timer,
 * both at start and through showTimer whenever the time changes. saveTimer only reveals the
 * confirm panel; send does the sending, choosing a command builder from commandVersion and
 * deviceType for the cloud, or handing the list to SaveTimeTask locally.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.a.TimerEntry;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV2;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

import java.util.ArrayList;

/**
 * Editor of a timer for the devices of a control screen (extras as the screen's: "AddressList",
 * "DeviceType", "ProtocalType", "MinDeviceVersion", "IsRemoteControl"): its time, once or on
 * weekdays, and the action the device type takes with the colour its picker gives. Save shows
 * what will be sent; Confirm sends the device its timers (this one) and closes with result 1;
 * Delete sends it none; Cancel closes.
 */
public class TimerEditActivity extends TimerEditorBase implements View.OnClickListener
{
    /** The actions, as the timer frame carries them. */
    static final int POWER = 1, SCENE = 2, MODEL = 3, LAMP = 4, PATTERN = 5, EFFECT = 6;

    TimerEditActivity thisActivity = this;
    int deviceType;
    int commandVersion;
    int firmwareVersion;
    View weekdayPanel;
    View confirmPanel;
    TextView summary;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setup must come first: it sets the layout that the lookups below use and fills
        // deviceAddresses and the timer's time.
        setup(R.layout.activity_timer_edit, R.id.timer_timePicker);
        // Read once here; runModelAction and send branch on it.
        deviceType = getIntent().getIntExtra("DeviceType", DeviceInfo.TYPE_0);
        // With the extra missing this is 3, which matches neither the 2 nor the 1 branch in send,
        // so the CCT builders are used.
        commandVersion = getIntent().getIntExtra("ProtocalType", 3);
        firmwareVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
        weekdayPanel = findViewById(R.id.timer_weekdayPanel);
        confirmPanel = findViewById(R.id.timer_confirmPanel);
        summary = (TextView) findViewById(R.id.timer_tvSummary);
        ((CheckBox) findViewById(R.id.timer_ckRepeat)).setOnCheckedChangeListener(new TimerWeekdayCheckListener(this));
        findViewById(R.id.timer_btnDays).setOnClickListener(this);
        findViewById(R.id.timer_btnAction).setOnClickListener(new ActionClickListener(this));
        findViewById(R.id.timer_btnSave).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.timer_btnDelete).setOnClickListener(new DeleteClickListener(this));
        findViewById(R.id.timer_btnCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.timer_btnConfirm).setOnClickListener(new ConfirmClickListener(this));
        // Fills the summary once at start, from the hour and minute setup already copied out of
        // the picker.
        applyTimer(this, timer);
    }

    @Override
    final void showTimer()
    {
        // Called by the base class whenever the picker's time changes.
        applyTimer(this, timer);
    }

    /**
     * The weekday button.
     */
    @Override
    public final void onClick(View v)
    {
        // A fresh weekday popup is built on every tap, anchored on the tapped button.
        new TimerWeekdayListener(this, this).showAt(v);
    }

    /**
     * Shows the timer as it stands.
     */
    static void applyTimer(TimerEditActivity activity, TimerEntry timer)
    {
        StringBuilder days = new StringBuilder();
        for(int i = 0; i < 7; i++)
        {
            // A day shows its letter only when repeat is on and that day is set, index 0 being
            // Monday; repeat with days[0] and days[4] set gives M---F--.
            days.append(timer.repeat && timer.days[i] ? "MTWTFSS".charAt(i) : '-');
        }
        StringBuilder color = new StringBuilder();
        for(byte channel : timer.color)
        {
            // Each channel byte is masked to 0..255 and prefixed with a space, so bytes -1 and 0
            // give " 255 0".
            color.append(' ').append(channel & 0xFF);
        }
        // With repeat off, the timer_once string takes the days' place; "colour%s" has no space
        // because each channel brings its own, e.g. "07:05 M---F-- action 1 colour 255 0 0 0 hue
        // 0/0".
        activity.summary.setText(String.format("%02d:%02d %s action %d colour%s hue %d/%d", timer.hour, timer.minute,
                timer.repeat ? days : activity.getString(R.string.timer_once), timer.action, color, timer.hue,
                timer.saturation));
    }

    static void runPowerAction(TimerEditActivity activity)
    {
        // The action is set before the picker opens, so cancelling the picker still leaves the
        // timer on this action.
        activity.timer.action = POWER;
        new TimerFourChannelPicker(activity, activity, R.drawable.picker_frame, R.drawable.picker_wheel).showAt(activity.summary);
    }

    static void runSceneAction(TimerEditActivity activity)
    {
        activity.timer.action = SCENE;
        new TimerHueListener(activity, activity).showAt(activity.summary);
    }

    /**
     * CCT lights: the CCT-all light (CODE_18) and CODE_66 set their four white channels, the bulbs
     * warm and cool.
     */
    static void runModelAction(TimerEditActivity activity)
    {
        activity.timer.action = MODEL;
        // Every other type, the bulbs included, gets two bars over the full range, since whiteMin
        // 0 and whiteMax 1 leave the values unshifted.
        if(activity.deviceType == DeviceInfo.CODE_18 || activity.deviceType == DeviceInfo.CODE_66)
        {
            new TimerWhitePicker(activity, activity).showAt(activity.summary);
        }
        else
        {
            new TimerTwoChannelPicker(activity, activity, R.drawable.picker_frame, R.drawable.picker_wheel, 0f, 1f).showAt(activity.summary);
        }
    }

    static void runLampAction(TimerEditActivity activity)
    {
        activity.timer.action = LAMP;
        new TimerFiveChannelPicker(activity, activity, R.drawable.picker_frame, R.drawable.picker_wheel).showAt(activity.summary);
    }

    static void runPatternAction(TimerEditActivity activity)
    {
        activity.timer.action = PATTERN;
        new TimerSixChannelPicker(activity, activity, R.drawable.picker_frame, R.drawable.picker_wheel).showAt(activity.summary);
    }

    static void runEffectAction(TimerEditActivity activity)
    {
        activity.timer.action = EFFECT;
        // A whiteMax of 1f gives a single bar of 0..255.
        new TimerOneChannelPicker(activity, activity, R.drawable.picker_frame, R.drawable.picker_wheel, 1f).showAt(activity.summary);
    }

    /**
     * Shows what Confirm will send, and to how many devices.
     */
    static void saveTimer(TimerEditActivity activity)
    {
        ((TextView) activity.findViewById(R.id.timer_tvConfirm)).setText(activity.getString(R.string.timer_confirm,
                activity.summary.getText(), activity.isSingleDevice ? 1 : activity.deviceAddresses.length));
        // Only reveals the panel; nothing is sent until Confirm.
        activity.confirmPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the device no timers.
     */
    static void deleteTimer(TimerEditActivity activity)
    {
        // An empty list is what clears the device's timers.
        send(activity, new ArrayList(), activity.isSingleDevice ? new String[]{activity.deviceAddresses[0]} : activity.deviceAddresses);
    }

    static void applySelected(TimerEditActivity activity, String address)
    {
        // Sends to one chosen address, with the edited timer as the only entry in the list.
        send(activity, timersOf(activity.timer), new String[]{address});
    }

    static void applyAll(TimerEditActivity activity, String[] addresses)
    {
        send(activity, timersOf(activity.timer), addresses);
    }

    /**
     * Locally SaveTimeTask sends the timers to every address; remotely the cloud takes them to the
     * first, the device answering through SaveTimeCallback.
     */
    static void send(TimerEditActivity activity, ArrayList timers, String[] addresses)
    {
        // Shown before either path starts.
        activity.showLoading(activity.getString(R.string.txt_Loading));
        if(activity.isRemoteControl)
        {
            // Version 2 takes PowerCommandV1 and version 1 takes PowerCommandV2, so the numbers
            // cross; any other version, such as the default 3, uses the CCT builders, with the
            // lamp builder for CODE_21.
            byte[] command = activity.commandVersion == 2 ? PowerCommandV1.buildTimerCommand(timers)
                    : activity.commandVersion == 1 ? PowerCommandV2.buildTimerCommand(timers)
                    : activity.deviceType == DeviceInfo.CODE_21 ? CctCommandBuilder.buildLampTimerCommand(timers)
                    : CctCommandBuilder.buildTimerCommand(timers);
            // Only addresses[0] goes to the cloud, even when Delete or applyAll passes several
            // addresses.
            DeviceApi.sendDataWithCallback(addresses[0], command, 4, new SaveTimeCallback(activity));
        }
        else
        {
            // The task gets every address in the array.
            new SaveTimeTask(activity, timers, addresses).execute(new Object[0]);
        }
    }
}
