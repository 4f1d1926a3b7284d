/*
 * Click listener that calls TimerEditLampHolderActivity.refreshLamp with its owning activity each
 * time the view is tapped.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class LampRefreshClickListener implements View.OnClickListener
    {
        LampRefreshClickListener(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onClick(final View v) {
            TimerEditLampHolderActivity.refreshLamp(activity);
        }

        
    }
