/*
 * Runs the chosen entry on the device given at construction. Removing it from its group is done
 * here in the database, and moving or renaming goes to DeviceListActivity's dialogs. Ids other
 * than 1 to 3 do nothing.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.Model.PopupMenuItem;
import com.Telrevik.LEDWifiSuper.UserControl.OptionPopup;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;

/**
 * Menu of a device in a user group: 1 takes it out of the group, 2 moves it to another, 3
 * renames it.
 */
final class GroupedDeviceMenuPopup extends OptionPopup
{
    final DeviceListActivity activity;
    final DeviceInfo device;

    GroupedDeviceMenuPopup(Context context, DeviceListActivity activity, DeviceInfo device)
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
            // A null group name clears the device's group; the device is found by its MAC address.
            new DeviceDatabase(activity).setGroup(device.getMacAddress(), null);
            // The reload follows the write, so the device moves to the ungrouped list.
            activity.reloadDevices();
        }
        else if(item.id == 2)
        {
            DeviceListActivity.showMoveToGroupMenu(activity, device);
        }
        else if(item.id == 3)
        {
            DeviceListActivity.showRenameDeviceDialog(activity, device);
        }
    }
}
