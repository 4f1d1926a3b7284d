/*
 * Sends one name change for a remote device to the cloud in the background, keyed by the phone's
 * unique id. Back on the UI thread it either shows the error or refreshes the remote list.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.cloud.ApiResult;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

import java.util.ArrayList;

/**
 * Gives a remote device (target, its MAC address) a new name in the cloud, or with an empty value
 * removes it there; then the remote list is loaded again.
 */
final class RemoteUpdateTask extends AsyncTask
{
    final DeviceListActivity activity;
    final String target;
    final String value;

    RemoteUpdateTask(DeviceListActivity activity, String target, String value)
    {
        this.activity = activity;
        this.target = target;
        this.value = value;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        return DeviceApi.updateDevice(AppPreferences.getInstance().getDeviceUniId(), target, value);
    }

    @Override
    protected final void onPostExecute(Object arg)
    {
        ApiResult result = (ApiResult) arg;
        activity.getProgressDialog().dismiss();
        if(result.getCode() != 0)
        {
            activity.showError(result);
        }
        else
        {
            // On success the cached list is emptied first. Remote mode is then entered again
            // through the same call the local/remote switch uses.
            activity.devices = new ArrayList();
            DeviceListActivity.switchToRemoteMode(activity);
        }
    }
}
