/*
 * White picker for the timer editor. Its four bytes fill the first four color slots of the timer,
 * the last two are 0, and applyTimer runs on each change.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class TimerWhitePicker extends com.Telrevik.LEDWifiSuper.UserControl.WhitePicker
    {
        TimerWhitePicker(final TimerEditActivity activity, final Context context)
        {
            super(context);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onWhiteChannels(final byte c, final byte w, final byte a, final byte s) {
            activity.timer.setColor(c, w, a, s, (byte)0, (byte)0);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }

        
    }
