/*
 * Single-channel picker for the timer editor; whiteMax is handed to the base picker.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerOneChannelPicker extends com.Telrevik.LEDWifiSuper.UserControl.OneChannelPicker 
    {
        TimerOneChannelPicker(final TimerEditActivity activity,
                final Context context, 
                final int modelRGBWColorPickerFrame,
                final int modelRGBWColorPickerWheel,
                final float whiteMax)
        {
            super(context, modelRGBWColorPickerFrame, modelRGBWColorPickerWheel, whiteMax);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onOneChannel(final byte value) {
            // The picked value goes into the fifth slot. The first slot is fixed at 97 and the
            // rest are set to 0, matching the fixed first slot in TimerTwoChannelPicker.
            activity.timer.setColor((byte)97, (byte)0, (byte)0, (byte)0, value, (byte)0);
            TimerEditActivity.applyTimer(activity, activity.timer);
            
        }

    }
