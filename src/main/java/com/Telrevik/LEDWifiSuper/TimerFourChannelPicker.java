/*
 * Four-channel picker for the timer editor. The four bytes fill the first four color slots of the
 * timer and the last two are set to 0. applyTimer runs after each change.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerFourChannelPicker extends com.Telrevik.LEDWifiSuper.UserControl.FourChannelPicker
    {
        TimerFourChannelPicker(final TimerEditActivity activity, final Context context,
                final int modelRGBWColorPickerFrame, final int modelRGBWColorPickerWheel)
        {
            super(context, modelRGBWColorPickerFrame, modelRGBWColorPickerWheel);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onFourChannels(final byte c1, final byte c2, final byte c3, final byte c4) {
            activity.timer.setColor(c1, c2, c3, c4, (byte)0, (byte)0);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }

      
    }
