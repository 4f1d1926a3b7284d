/*
 * On click, applies the timer edits either to one device or to every address in deviceAddresses,
 * depending on the activity's isSingleDevice flag.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
    {
        ConfirmClickListener(final TimerEditActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onClick(final View v) {
            if(activity.isSingleDevice)
            {
                // Single-device mode uses only the first address, so deviceAddresses must hold at
                // least one entry.
                TimerEditActivity.applySelected(activity, activity.deviceAddresses[0]); 
            }
            else
            {
                TimerEditActivity.applyAll(activity.thisActivity, activity.deviceAddresses);
            }
        }

        
    }
