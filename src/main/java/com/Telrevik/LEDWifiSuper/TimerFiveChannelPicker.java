/*
 * Five-channel color picker for the timer editor. The red, green, blue, white and amber bytes go
 * into the timer with the sixth slot set to 0. applyTimer is called right after, so the activity
 * applies the timer on every change.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerFiveChannelPicker extends com.Telrevik.LEDWifiSuper.UserControl.FiveChannelPicker
    {
        TimerFiveChannelPicker(final TimerEditActivity activity, final Context context,
                final int modelRGBWColorPickerFrame, final int modelRGBWColorPickerWheel)
        {
            super(context, modelRGBWColorPickerFrame, modelRGBWColorPickerWheel);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onFiveChannels(final byte colorR, final byte colorG, final byte colorB, final byte white, final byte amber) {
            activity.timer.setColor(colorR, colorG, colorB, white, amber, (byte)0);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }

        
    }
