/*
 * Hue picker for TimerEditActivity that stores each hue and saturation pair in the activity's
 * timer and then calls applyTimer with it.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerHueListener extends com.Telrevik.LEDWifiSuper.UserControl.HuePicker
    {
        TimerHueListener(final TimerEditActivity activity, final Context context)
        {
            super(context);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onHueChanged(final int hue, final int sat) {
            activity.timer.setHueAndSaturation(hue, sat);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }
        
    }
