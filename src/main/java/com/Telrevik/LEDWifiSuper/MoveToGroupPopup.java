/*
 * Every item is handled the same way: its tag is cast to a DeviceGroup, and the device, found by
 * its MAC address, is put into that group by name before the list is reloaded.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.Model.PopupMenuItem;
import com.Telrevik.LEDWifiSuper.UserControl.OptionPopup;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

/**
 * The user groups a device can be put in; each item's tag is the group.
 */
final class MoveToGroupPopup extends OptionPopup
{
    final DeviceListActivity activity;
    final DeviceInfo device;

    MoveToGroupPopup(Context context, DeviceListActivity activity, DeviceInfo device)
    {
        super(context);
        this.activity = activity;
        this.device = device;
    }

    @Override
    protected final void onItemClick(PopupMenuItem item)
    {
        // Every item must carry a DeviceGroup tag; a null tag or a tag of another type fails at
        // this cast.
        new DeviceDatabase(activity).setGroup(device.getMacAddress(), ((DeviceGroup) item.tag).getGroupName());
        // The reload follows the write, so the device shows up under its new group.
        activity.reloadDevices();
    }
}
