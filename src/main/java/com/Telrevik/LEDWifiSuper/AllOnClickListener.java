/*
 * A tap calls the static DeviceListActivity.switchAllDevices with true, the on state. Neither the
 * tapped view nor the stored activity is passed along.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Switches every listed device on.
 */
final class AllOnClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;

    AllOnClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeviceListActivity.switchAllDevices(true);
    }
}
