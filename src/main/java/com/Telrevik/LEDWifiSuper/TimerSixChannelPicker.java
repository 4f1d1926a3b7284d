/*
 * Six-channel picker for the timer editor. All six bytes are passed unchanged, in the picker's
 * order, to timer.setColor, and applyTimer follows each change.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerSixChannelPicker extends com.Telrevik.LEDWifiSuper.UserControl.SixChannelPicker
    {
        TimerSixChannelPicker(final TimerEditActivity activity,
                final Context context, 
                final int modelRGBWColorPickerFrame,
                final int modelRGBWColorPickerWheel)
        {
            super(context, modelRGBWColorPickerFrame, modelRGBWColorPickerWheel);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onSixChannels(final byte r, final byte g, final byte b,
                final byte w, final byte c, final byte a) {
            activity.timer.setColor(r, g, b, w, c, a);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }

      
    }
