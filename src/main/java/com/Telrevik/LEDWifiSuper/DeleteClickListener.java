/*
 * Click listener that hands the delete action to TimerEditActivity.deleteTimer, keeping the
 * deletion steps in the activity.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener
    {
        DeleteClickListener(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onClick(final View v) {
            TimerEditActivity.deleteTimer(activity);
        }

        
    }
