/*
 * Runs the chosen action on the group given at construction. Delete goes straight to the device
 * database by the group's name and then reloads the list; rename opens the activity's rename
 * dialog.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.Model.PopupMenuItem;
import com.Telrevik.LEDWifiSuper.UserControl.OptionPopup;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

/**
 * Menu of a user group: 1 deletes it (its devices are left in none), 2 renames it.
 */
final class GroupMenuPopup extends OptionPopup
{
    final DeviceListActivity activity;
    final DeviceGroup group;

    GroupMenuPopup(Context context, DeviceListActivity activity, DeviceGroup group)
    {
        super(context);
        this.activity = activity;
        this.group = group;
    }

    @Override
    protected final void onItemClick(PopupMenuItem item)
    {
        if(item.id == 1)
        {
            // The group is addressed in the database by its name.
            new DeviceDatabase(activity).deleteGroup(group.getGroupName());
            // The reload follows the delete, so the group disappears and its devices show up
            // ungrouped.
            activity.reloadDevices();
        }
        else if(item.id == 2)
        {
            DeviceListActivity.showRenameGroupDialog(activity, group);
        }
    }
}
