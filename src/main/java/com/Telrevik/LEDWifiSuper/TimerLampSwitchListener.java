/*
 * Follows the lamp timer's on/off switch. The checked state is copied into timer.enabled and
 * applyLamp is called in both branches, so unchecking applies the timer just as checking does.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.CompoundButton;

final class TimerLampSwitchListener implements CompoundButton.OnCheckedChangeListener
    {
        TimerLampSwitchListener(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if(isChecked)
            {
                activity.timer.enabled = true;
                TimerEditLampHolderActivity.applyLamp(activity, activity.timer);
            }
            else
            {
                activity.timer.enabled = false;
                TimerEditLampHolderActivity.applyLamp(activity, activity.timer);
            }
        }
    }
