/*
 * Click listener that forwards the delete request to TimerEditLampHolderActivity.deleteLamp, so
 * all deletion steps stay in the activity.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class LampDeleteClickListener implements View.OnClickListener
    {
        LampDeleteClickListener(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onClick(final View v) {
            TimerEditLampHolderActivity.deleteLamp(activity);
        }

        
    }
