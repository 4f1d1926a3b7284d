/*
 * Fetches the full remote device list in the background with the id and version given at
 * construction, then displays it through the static show method, which OnlineLoadTask reuses.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.cloud.ApiResult;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

import java.util.ArrayList;

/**
 * Loads the cloud's list of this phone's devices (by its unique id and the app version) into the
 * remote device list.
 */
final class RemoteLoadTask extends AsyncTask
{
    final DeviceListActivity activity;
    final String deviceUniId;
    final String appVersion;

    RemoteLoadTask(DeviceListActivity activity, String deviceUniId, String appVersion)
    {
        this.activity = activity;
        this.deviceUniId = deviceUniId;
        this.appVersion = appVersion;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return DeviceApi.loadDevices(deviceUniId, appVersion);
    }

    @Override
    protected final void onPostExecute(Object arg)
    {
        show(activity, (ApiResult) arg);
    }

    /**
     * A loaded list replaces the cached one and is shown; a failure shows its message.
     */
    static void show(DeviceListActivity activity, ApiResult result)
    {
        // Dismissed before the code check, so the dialog closes on success and on failure alike.
        activity.getProgressDialog().dismiss();
        if(result.getCode() == 0)
        {
            // The data of a successful result is taken to be a list. It replaces the activity's
            // devices field before reloadDevices redraws from it.
            activity.devices = (ArrayList) result.getData();
            activity.reloadDevices();
        }
        else
        {
            activity.showError(result);
        }
    }
}
