/*
 * A tap calls the static DeviceListActivity.switchAllDevices with false, the off state. Neither
 * the tapped view nor the stored activity is passed along.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Switches every listed device off.
 */
final class AllOffClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;

    AllOffClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeviceListActivity.switchAllDevices(false);
    }
}
