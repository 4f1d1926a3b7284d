/*
 * Hue picker for the lamp timer editor. Each hue and saturation change is written into the
 * activity's timer and passed straight to applyLamp, so the shown settings follow the picker.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

final class LampColorListener extends com.Telrevik.LEDWifiSuper.UserControl.HuePicker
    {
        LampColorListener(final TimerEditLampHolderActivity activity, final Context context)
        {
            super(context);
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onHueChanged(final int hue, final int sat) {
            activity.timer.setHueAndSaturation(hue, sat);
            TimerEditLampHolderActivity.applyLamp(activity, activity.timer);
        }

        
    }
