/*
 * Specialises the shared RGB screen for its bulbs: only the profiles tab is set up, and the first
 * address's state is read either by a task chosen from the device's model or through the cloud
 * with a bulb callback. The static apply methods pass a frame or extended settings to runnables
 * posted on the UI thread, and a level straight to the white tab.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.a.ExtendedSettings;
import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

/**
 * Control screen of the RGBW bulbs (MODEL_20, CODE_68, CODE_84); reads the device's state as the
 * UFO screen does, an extended model's through its extended settings.
 */
public class TabRGBWBlubActivity extends TabRGBWUFOActivity
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addProfilesTab(args);
    }

    @Override
    void loadLocalState()
    {
        // A device that CommandSender doesn't hold falls to DeviceStatusTask just as a
        // non-extended one does; only an extended model is read with DeviceDataTask.
        DeviceInfo device = CommandSender.getInstance().getDevice(addresses[0]);
        if(device != null && device.isExtendedModel())
        {
            new DeviceDataTask(this).execute(new String[]{addresses[0]});
        }
        else
        {
            new DeviceStatusTask(this).execute(new String[]{addresses[0]});
        }
    }

    @Override
    void loadRemoteState(byte[] query)
    {
        // The query is the one setupContent built; only the callback differs from the base class.
        DeviceApi.sendDataWithCallback(addresses[0], query, 4, new BlubDeviceLoadCallback(this, addresses[0]));
    }

    static void applyFrame(TabRGBWBlubActivity activity, Frame frame)
    {
        activity.runOnUiThread(new BrightnessRunnable(activity, frame));
    }

    static void applyExtendedSettings(TabRGBWBlubActivity activity, ExtendedSettings settings)
    {
        activity.runOnUiThread(new StatusRunnable(activity, settings));
    }

    static void applyLevel(TabRGBWBlubActivity activity, int level)
    {
        // Unlike the two methods above, this calls showLevel directly instead of posting it with
        // runOnUiThread.
        activity.showLevel(level);
    }
}
