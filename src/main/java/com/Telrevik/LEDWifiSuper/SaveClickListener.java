/*
 * Click listener that starts saving the edited timer through TimerEditActivity.saveTimer, which
 * holds the saving steps.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class SaveClickListener implements View.OnClickListener
    {
        SaveClickListener(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onClick(final View v) {
            TimerEditActivity.saveTimer(activity);
        }

        
    }
