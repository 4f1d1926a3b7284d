/*
 * Opens the settings screen through DeviceListActivity.openSettings when the settings button is
 * tapped.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Opens the settings.
 */
final class SettingClickListener implements View.OnClickListener
{
    final DeviceListActivity activity;

    SettingClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        DeviceListActivity.openSettings(activity);
    }
}
