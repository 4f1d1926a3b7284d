/*
 * Applies a device rename typed into the input dialog.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;

/**
 * The new name of a device: kept here, and for a remote device in the cloud too.
 */
final class RenameDeviceCallback implements LEDActivityBase.InputCallback
{
    final DeviceListActivity activity;
    final DeviceInfo device;

    RenameDeviceCallback(DeviceListActivity activity, DeviceInfo device)
    {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void onInput(String text)
    {
        // The local database always gets the name, keyed by MAC address, whatever the list mode.
        new DeviceDatabase(activity).setName(device.getMacAddress(), text);
        // In list mode 2 the cloud update task reloads the list after the cloud answers; otherwise
        // the list is redrawn at once.
        if(activity.listMode == 2)
        {
            DeviceListActivity.submitRemoteUpdate(activity, device.getMacAddress(), text);
        }
        else
        {
            activity.reloadDevices();
        }
    }
}
