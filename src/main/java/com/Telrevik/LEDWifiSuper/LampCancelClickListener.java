/*
 * Click listener that leaves the lamp timer editor by finishing
 * TimerEditLampHolderActivity.thisActivity; nothing is saved on this path.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class LampCancelClickListener implements View.OnClickListener
    {
        LampCancelClickListener(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
    
        final TimerEditLampHolderActivity activity;

        @Override
        public void onClick(final View v) {
            activity.thisActivity.finish();
        }

        
    }
