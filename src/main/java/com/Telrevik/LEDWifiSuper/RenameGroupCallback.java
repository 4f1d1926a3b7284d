/*
 * Applies a group rename typed into the input dialog: the database renames the group found by its
 * current name, then the device list is redrawn so the new name shows.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

/**
 * The new name of a user group.
 */
final class RenameGroupCallback implements LEDActivityBase.InputCallback
{
    final DeviceListActivity activity;
    final DeviceGroup group;

    RenameGroupCallback(DeviceListActivity activity, DeviceGroup group)
    {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public final void onInput(String text)
    {
        new DeviceDatabase(activity).renameGroup(group.getGroupName(), text);
        activity.reloadDevices();
    }
}
