/*
 * On click, applies the lamp timer either to the first device address or to all addresses, as
 * chosen by isSingleDevice.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

final class LampConfirmClickListener implements View.OnClickListener
    {
        LampConfirmClickListener(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onClick(final View v) {
            if(activity.isSingleDevice)
            {
                // The single-device path reads index 0, so deviceAddresses must not be empty here.
                TimerEditLampHolderActivity.applySelected(activity, activity.deviceAddresses[0]); 
            }
            else
            {
                TimerEditLampHolderActivity.applyAll(activity.thisActivity, activity.deviceAddresses);
            }
        }

        
    }
