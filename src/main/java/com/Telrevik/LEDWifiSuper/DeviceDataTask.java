/*
 * Loads the extended settings of one device off the UI thread and applies them to
 * TabRGBWBlubActivity. doInBackground takes the device address from the first string parameter and
 * returns the loader's Result. onPostExecute, which AsyncTask runs on the UI thread, hides the
 * loading indicator. Only for error code 0 does it also update the power switch and the activity's
 * settings.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.command.ExtendedStateLoader;
import com.Telrevik.LEDWifiSuper.b.a.ExtendedSettings;

final class DeviceDataTask extends AsyncTask
    {
        final TabRGBWBlubActivity activity;
        
        DeviceDataTask(final TabRGBWBlubActivity activity)
        {
            this.activity = activity;
        }
    
        @Override
        protected Object doInBackground(final Object... params) {
            final String address = ((String[])params)[0];      
            return ExtendedStateLoader.loadState(address);
        }
        
        @Override
        protected void onPostExecute(final Object result) {

            final Result response = (Result)result;
            activity.loadingIndicator.hide();
            if(response.getErrorCode() == 0)
            {
                activity.getPowerSwitch().setPowerState(((ExtendedSettings)(response.getData())).isPowerOn());
                TabRGBWBlubActivity.applyExtendedSettings(activity, ((ExtendedSettings)(response.getData())));
            }
            
            super.onPostExecute(result);
        };
    }
