/*
 * Restarts the device scan when the scan button is tapped; the activity's restartScan does all the
 * work.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Scans the network again.
 */
final class ScanClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;

    ScanClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.restartScan();
    }
}
