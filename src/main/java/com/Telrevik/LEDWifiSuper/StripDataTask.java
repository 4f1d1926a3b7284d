/*
 * Loads a strip device's state off the UI thread and shows its power state on TabStripActivity.
 * doInBackground reads the address from the first parameter and uses StateLoaderV1 when
 * protocolVersion is 1, otherwise StateLoader. onPostExecute hides the loading indicator and, only
 * on error code 0, sets the power switch from the returned Frame.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.command.StateLoader;
import com.Telrevik.LEDWifiSuper.b.command.StateLoaderV1;
import com.Telrevik.LEDWifiSuper.b.a.Frame;

final class StripDataTask extends AsyncTask

    {
        final TabStripActivity activity;

        StripDataTask(final TabStripActivity activity)
        {
            this.activity = activity;
        }
    
        @Override
        protected Object doInBackground(final Object... params) {
            final String address = ((String[])params)[0];
            return activity.protocolVersion == 1 ? StateLoaderV1.loadState(address) : StateLoader.loadState(address);
        }
        
        @Override
        protected void onPostExecute(final Object result) {
            final Result response = (Result)result;
            activity.loadingIndicator.hide();
            if(response.getErrorCode() == 0)
            {
                activity.getPowerSwitch().setPowerState(((Frame)(response.getData())).isPowerOn());
            }
            
            super.onPostExecute(result);
        };
    }
