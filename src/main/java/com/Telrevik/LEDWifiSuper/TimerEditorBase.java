/*
 * Holds the state both timer editors share and keeps the timer's time in step with the picker. A
 * subclass must call setup after super.onCreate and before it reads deviceAddresses or the timer's
 * time. Every later time change writes hour and minute and calls the subclass's showTimer.
 * timersOf wraps the single timer into the list form that the senders take.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.TimePicker;

import com.Telrevik.LEDWifiSuper.b.a.TimerEntry;

import java.util.ArrayList;

import smb.android.controls.SMBFragmentActivity;

/**
 * What the timer editors share: the devices of the screen they were opened from
 * ("AddressList", "IsRemoteControl"), the timer edited, its time following the time picker.
 */
abstract class TimerEditorBase extends SMBFragmentActivity implements TimePicker.OnTimeChangedListener
{
    String[] deviceAddresses;
    boolean isSingleDevice;
    boolean isRemoteControl;
    TimerEntry timer = new TimerEntry();

    /**
     * Shows the layout and reads the devices; the timer starts at the picker's time.
     */
    final void setup(int layout, int timePicker)
    {
        setContentView(layout);
        ArrayList addresses = getIntent().getStringArrayListExtra("AddressList");
        // An empty list gives a zero-length array and leaves isSingleDevice false.
        deviceAddresses = (String[]) addresses.toArray(new String[addresses.size()]);
        isSingleDevice = deviceAddresses.length == 1;
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        TimePicker time = (TimePicker) findViewById(timePicker);
        // Seeded from the picker because onTimeChanged fires only on later changes.
        timer.hour = time.getCurrentHour();
        timer.minute = time.getCurrentMinute();
        time.setOnTimeChangedListener(this);
    }

    /**
     * Shows the timer as it stands.
     */
    abstract void showTimer();

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        timer.hour = hourOfDay;
        timer.minute = minute;
        showTimer();
    }

    final void showError(String title, int errorCode, String message)
    {
        // The code goes in brackets after the message: "Failed" with 5 gives "Failed (5)".
        showAlert(title, message + " (" + errorCode + ")");
    }

    /**
     * The timer list the editors send: the one timer edited.
     */
    static ArrayList timersOf(TimerEntry timer)
    {
        ArrayList timers = new ArrayList();
        timers.add(timer);
        return timers;
    }
}
