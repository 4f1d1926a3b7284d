/*
 * Passes adapter events from the device list to the activity. Fold state is copied onto the
 * ExpandableListView using the group's index in activity.groups. A device tap opens a control
 * screen by a path chosen from the list mode, and long presses open the menus.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.adapter.DeviceGroupAdapter;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

/**
 * The device list's rows: a group folded or unfolded; a device tapped opens its control screen (a
 * remote device's after asking the cloud); a long press opens the menu of a device or user group.
 */
final class GroupChangeListener implements DeviceGroupAdapter.OnGroupChangeListener
{
    final DeviceListActivity activity;

    GroupChangeListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGroupChanged(DeviceGroup group)
    {
        // The group's index in activity.groups is used as the list view position; a group that is
        // not in the list gives -1.
        int position = activity.groups.indexOf(group);
        // The group's own flag decides; this listener only copies it onto the view.
        if(group.isExpanded())
        {
            activity.deviceList.expandGroup(position);
        }
        else
        {
            activity.deviceList.collapseGroup(position);
        }
    }

    @Override
    public final void onGroupLongClick(DeviceGroup group)
    {
        // A long press on a group that is not a user group is ignored.
        if(group.isUserGroup())
        {
            DeviceListActivity.showGroupMenu(activity, group);
        }
    }

    @Override
    public final void onDeviceClick(DeviceInfo device)
    {
        // List mode 2 takes the remote path through loadRemoteDevice; any other mode opens the
        // device's control screen directly.
        if(activity.listMode == 2)
        {
            DeviceListActivity.loadRemoteDevice(activity, device);
        }
        else
        {
            DeviceListActivity.openSingleDeviceControl(activity, device);
        }
    }

    @Override
    public final void onDeviceLongClick(DeviceInfo device)
    {
        DeviceListActivity.showDeviceMenu(activity, device);
    }
}
