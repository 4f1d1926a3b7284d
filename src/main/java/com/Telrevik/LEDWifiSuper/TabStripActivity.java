/*
 * Strip variant of the shared state screen: only the profiles tab, StripDataTask for a local read
 * and StripDeviceLoadCallback for the cloud answer. refreshStrip refreshes CommandSender whenever
 * there is one.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

/**
 * Control screen of the LED strips (CODE_129); reads the device's state as the UFO screen does.
 */
public class TabStripActivity extends TabRGBWUFOActivity
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addProfilesTab(args);
    }

    @Override
    void loadLocalState()
    {
        new StripDataTask(this).execute(new String[]{addresses[0]});
    }

    @Override
    void loadRemoteState(byte[] query)
    {
        DeviceApi.sendDataWithCallback(addresses[0], query, 4, new StripDeviceLoadCallback(this));
    }

    /**
     * A strip that answered: the device list reads the states of the devices it holds again.
     */
    static void refreshStrip()
    {
        // Unlike refreshDevice, no check is made that the sender holds the strip; any non-null
        // sender is refreshed.
        CommandSender sender = CommandSender.getInstance();
        if(sender != null)
        {
            sender.refresh();
        }
    }
}
