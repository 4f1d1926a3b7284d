/*
 * Two-channel picker for the timer editor, built with white minimum and maximum limits for the
 * base picker.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerTwoChannelPicker extends com.Telrevik.LEDWifiSuper.UserControl.TwoChannelPicker
    {
        TimerTwoChannelPicker(final TimerEditActivity activity,
                final Context context, 
                final int modelRGBWColorPickerFrame,
                final int modelRGBWColorPickerWheel,
                final float whiteMin, final float whiteMax)
        {
            super(context, modelRGBWColorPickerFrame, modelRGBWColorPickerWheel, whiteMin, whiteMax);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onTwoChannels(final byte ctl, final byte ctw) {
            // The two values land in the second and third slots behind the same fixed 97 used by
            // TimerOneChannelPicker; the other slots are 0.
            activity.timer.setColor((byte)97, ctl, ctw, (byte)0, (byte)0, (byte)0);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }

        
    }
