/*
 * Click listener that closes the timer editor by finishing TimerEditActivity.thisActivity, without
 * calling any save method.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
    {
        CancelClickListener(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
    
        final TimerEditActivity activity;

        @Override
        public void onClick(final View v) {
            activity.thisActivity.finish();
        }

        
    }
