/*
 * Loads a device's state Frame in the background for TabRGBWUFOActivity. The address is the first
 * execute parameter. protocolVersion 1 selects StateLoaderV1, and any other value uses
 * StateLoader. onPostExecute hides the loading indicator and, only when the Result has error code
 * 0, sets the power switch and applies the frame; otherwise the screen stays as it was.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.command.StateLoader;
import com.Telrevik.LEDWifiSuper.b.command.StateLoaderV1;
import com.Telrevik.LEDWifiSuper.b.a.Frame;

final class UfoDataTask extends AsyncTask
    {
        final TabRGBWUFOActivity activity;
        
        UfoDataTask(final TabRGBWUFOActivity activity)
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
                TabRGBWUFOActivity.applyFrame(activity, ((Frame)(response.getData())));
            }
            
            super.onPostExecute(result);
        };
    }
