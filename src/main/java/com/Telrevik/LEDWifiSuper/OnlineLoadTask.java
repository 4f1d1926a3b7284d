/*
 * Runs the online-devices query off the UI thread, keyed by the phone's unique id from the
 * preferences. It hands the result to RemoteLoadTask.show, so the online list and the full remote
 * list share one display and error path.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.cloud.ApiResult;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

/**
 * Loads the online service's list of this phone's devices that are online now into the remote
 * device list.
 */
final class OnlineLoadTask extends AsyncTask
{
    final DeviceListActivity activity;

    OnlineLoadTask(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return DeviceApi.loadOnlineDevices(AppPreferences.getInstance().getDeviceUniId());
    }

    @Override
    protected final void onPostExecute(Object arg)
    {
        RemoteLoadTask.show(activity, (ApiResult) arg);
    }
}
