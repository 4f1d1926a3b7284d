/*
 * Shows or hides the weekday panel from the repeat checkbox, updates the timer's repeat setting to
 * match, and then applies the timer.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.CompoundButton;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

final class TimerWeekdayCheckListener implements CompoundButton.OnCheckedChangeListener
    {
        TimerWeekdayCheckListener(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if(isChecked)
            {
                activity.weekdayPanel.setVisibility(View.VISIBLE);
                activity.timer.setRepeat(true);
            }
            else
            {
                activity.weekdayPanel.setVisibility(View.GONE);
                // Unchecking on a MODEL_20 device with firmware version 2 or lower calls
                // clearRepeat instead of setRepeat(false). Firmware 3, for example, takes the
                // setRepeat(false) path.
                if(activity.deviceType == DeviceInfo.MODEL_20 && activity.firmwareVersion <= 2)
                {
                    activity.timer.clearRepeat();
                }
                else
                {
                    activity.timer.setRepeat(false);
                }
            }
            TimerEditActivity.applyTimer(activity, activity.timer);
        }

        
    }
