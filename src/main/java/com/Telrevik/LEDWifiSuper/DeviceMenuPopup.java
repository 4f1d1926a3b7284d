/*
 * Sends the chosen entry, by its id, to DeviceListActivity's static helpers for the device given
 * at construction. Ids other than 1 to 3 do nothing.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.Model.PopupMenuItem;
import com.Telrevik.LEDWifiSuper.UserControl.OptionPopup;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

/**
 * Menu of a device in no group: 1 adds it to a group, 2 renames it, 3 deletes it (offered for
 * offline remote devices), here and in the cloud.
 */
final class DeviceMenuPopup extends OptionPopup
{
    final DeviceListActivity activity;
    final DeviceInfo device;

    DeviceMenuPopup(Context context, DeviceListActivity activity, DeviceInfo device)
    {
        super(context);
        this.activity = activity;
        this.device = device;
    }

    @Override
    protected final void onItemClick(PopupMenuItem item)
    {
        if(item.id == 1)
        {
            DeviceListActivity.showMoveToGroupMenu(activity, device);
        }
        else if(item.id == 2)
        {
            DeviceListActivity.showRenameDeviceDialog(activity, device);
        }
        else if(item.id == 3)
        {
            // The local delete runs first, then submitRemoteUpdate is called with the same
            // device's MAC address.
            DeviceListActivity.deleteDevice(activity, device);
            DeviceListActivity.submitRemoteUpdate(activity, device.getMacAddress(), "");
        }
    }
}
