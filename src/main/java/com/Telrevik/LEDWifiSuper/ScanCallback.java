/*
 * Receives progress and the final result from a device scanner started by the device list, and
 * mirrors both on the UI thread. The progress and finished fields are volatile because the scanner
 * callbacks write them and the UI thread reads them in run. run serves both kinds of update and
 * chooses between them by the finished flag.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;
import android.view.View;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.DeviceScanner;
import com.Telrevik.LEDWifiSuper.b.DiscoverCallback;
import com.Telrevik.LEDWifiSuper.database.DeviceNotifier;
import com.common.wifi.WifiInfoHelper;

import java.util.Collection;
import java.util.HashMap;

/**
 * A rescan of the device list: shows its progress, then holds what it found and lists it.
 */
final class ScanCallback implements DiscoverCallback, Runnable
{
    final DeviceListActivity activity;
    final DeviceScanner scanner;
    final WifiInfoHelper wifi;
    volatile int progress = 0;
    volatile boolean finished = false;

    ScanCallback(DeviceListActivity activity, DeviceScanner scanner, WifiInfoHelper wifi)
    {
        this.activity = activity;
        this.scanner = scanner;
        this.wifi = wifi;
    }

    /**
     * The sender holds the devices found on that Wi-Fi, with their states read, and the device
     * database keeps them. Blocks while the states are read.
     */
    static void keep(Context context, String ssid, Collection found)
    {
        // init sets up the sender for this SSID and the devices found. The notifier then stores
        // the sender's own device list rather than the raw scan result.
        CommandSender sender = CommandSender.init(ssid, found);
        DeviceNotifier.notifyDiscovered(context, sender.getDevices(), ssid);
    }

    @Override
    public final void onProgress(int progress)
    {
        this.progress = progress;
        activity.runOnUiThread(this);
    }

    @Override
    public final void onDiscoverFinished(DeviceScanner scanner, HashMap devices)
    {
        scanner.stop();
        // The result is kept before finished is set and run is posted, so reloadDevices on the UI
        // thread reads the stored devices.
        keep(activity, wifi.getSsid(), devices.values());
        finished = true;
        activity.runOnUiThread(this);
    }

    @Override
    public final void run()
    {
        if(!finished)
        {
            // While scanning, only the label changes; for example, progress 40 gives the scanning
            // text followed by " 40%".
            activity.scanInfoView.setText(activity.getString(R.string.start_scanning) + " " + progress + "%");
            return;
        }
        // After the scan, the status views are hidden and the list and scan button are shown
        // again.
        activity.scanInfoView.setVisibility(View.INVISIBLE);
        activity.scanProgress.setVisibility(View.INVISIBLE);
        activity.deviceList.setVisibility(View.VISIBLE);
        activity.scanButton.setVisibility(View.VISIBLE);
        activity.reloadDevices();
    }
}
