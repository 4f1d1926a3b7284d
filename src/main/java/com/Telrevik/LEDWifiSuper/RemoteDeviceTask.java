/*
 * Runs a cloud state query for one remote device in the background, then on the UI thread either
 * opens its control screen or reports the failure. The progress dialog is dismissed in both cases,
 * and the device comes in as the first execute argument.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.cloud.ApiResult;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

import java.util.ArrayList;

/**
 * Asks a remote device for its state through the cloud; when it answers, its control screen opens
 * with its MAC address as the address, else the error shows.
 */
final class RemoteDeviceTask extends AsyncTask
{
    final DeviceListActivity activity;
    final int level;
    DeviceInfo device;

    RemoteDeviceTask(DeviceListActivity activity, int level)
    {
        this.activity = activity;
        this.level = level;
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        // Kept in a field because onPostExecute needs it; AsyncTask runs onPostExecute only after
        // doInBackground has returned, so the field is set by then.
        device = (DeviceInfo) params[0];
        return DeviceApi.sendData(device.getMacAddress(), CctCommandBuilder.buildStateQuery(true), 4);
    }

    @Override
    protected final void onPostExecute(Object arg)
    {
        ApiResult result = (ApiResult) arg;
        activity.getProgressDialog().dismiss();
        // Code 0 is success; any other code goes to the error display.
        if(result.getCode() == 0)
        {
            // The control screen takes a list of addresses, and a remote device is addressed by
            // its MAC, so the list has a single entry.
            ArrayList addresses = new ArrayList();
            addresses.add(device.getMacAddress());
            DeviceListActivity.openRemoteDeviceControl(activity, activity.groupAdapter.nameOf(device), addresses,
                    device.getType(), level);
        }
        else
        {
            activity.showError(result);
        }
    }
}
