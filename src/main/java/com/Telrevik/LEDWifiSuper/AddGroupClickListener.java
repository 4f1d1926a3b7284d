/*
 * A tap is passed to DeviceListActivity's static showAddGroupDialog, together with the activity
 * this listener was built with. The view that was tapped plays no part.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Asks for the name of a new group.
 */
final class AddGroupClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;

    AddGroupClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeviceListActivity.showAddGroupDialog(activity);
    }
}
