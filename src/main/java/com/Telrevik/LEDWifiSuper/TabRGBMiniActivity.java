/*
 * Reuses the UFO screen but shows only the profiles tab.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

/**
 * Control screen of the RGB mini controllers (TYPE_1, CODE_51); reads the device's state as the
 * UFO screen does.
 */
public class TabRGBMiniActivity extends TabRGBWUFOActivity
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addProfilesTab(args);
    }

    @Override
    void loadRemoteState(byte[] query)
    {
        // The query goes through the cloud to the first address only, and DeviceStateCallback
        // handles the reply for that address.
        DeviceApi.sendDataWithCallback(addresses[0], query, 4, new DeviceStateCallback(this, addresses[0]));
    }
}
