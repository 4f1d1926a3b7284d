/*
 * Splits group taps by kind: a user group opens its control screen, and any other group is left to
 * the list's own folding.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.ExpandableListView;

import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

/**
 * A tap on a user group opens the control screen of all its devices; the devices in no group
 * fold and unfold.
 */
final class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final DeviceListActivity activity;

    GroupClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        // groupPosition indexes activity.groups directly.
        DeviceGroup group = (DeviceGroup) activity.groups.get(groupPosition);
        if(group.isUserGroup())
        {
            DeviceListActivity.openGroupControl(activity, group);
            // Returning true consumes the click, so the list does not fold or unfold the user
            // group.
            return true;
        }
        // Returning false lets the ExpandableListView fold or unfold the group as usual.
        return false;
    }
}
