/*
 * Fetches a device's state Frame with StateLoader off the UI thread and shows it in
 * TabRGBWBlubActivity. The address is the first element of the execute parameters. In
 * onPostExecute the loading indicator is always hidden. The power switch and applyFrame are
 * updated only when the Result carries error code 0, so a failed load leaves the old values on
 * screen.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.command.StateLoader;
import com.Telrevik.LEDWifiSuper.b.a.Frame;

final class DeviceStatusTask extends AsyncTask
    {
        final TabRGBWBlubActivity activity;
        
        DeviceStatusTask(final TabRGBWBlubActivity activity)
        {
            this.activity = activity;
        }
    
        @Override
        protected Object doInBackground(final Object... params) {
            final String address = ((String[])params)[0];      
            return StateLoader.loadState(address);
        }
        
        @Override
        protected void onPostExecute(final Object result) {
            final Result response = (Result)result;
            activity.loadingIndicator.hide();
            if(response.getErrorCode() == 0)
            {
                activity.getPowerSwitch().setPowerState(((Frame)(response.getData())).isPowerOn());
                TabRGBWBlubActivity.applyFrame(activity, ((Frame)(response.getData())));
            }
            
            super.onPostExecute(result);
        };
    }
