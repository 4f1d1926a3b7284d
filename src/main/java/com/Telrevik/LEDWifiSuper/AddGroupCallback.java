/*
 * Takes the group name from the input dialog, stores it as a new group in the device database and
 * then reloads the device list.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;

/**
 * The name of a new user group.
 */
final class AddGroupCallback implements LEDActivityBase.InputCallback
{
    final DeviceListActivity activity;

    AddGroupCallback(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onInput(String text)
    {
        // When this runs through showInputDialog, the name has already been trimmed and is never
        // empty.
        new DeviceDatabase(activity).addGroup(text);
        // The reload comes after the database write, so the list is read again with the new group
        // in it.
        activity.reloadDevices();
    }
}
