/*
 * Shows a plain scanning text, then scans through the gateway that WifiInfoHelper reports. Every
 * path first keeps the found devices, or an empty list, through ScanCallback.keep, so the device
 * list opens with the sender already set up.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.b.DeviceScanner;
import com.Telrevik.LEDWifiSuper.b.DiscoverCallback;
import com.common.wifi.WifiInfoHelper;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: searches the Wi-Fi network for devices, then opens the device list holding what it
 * found (nothing, without Wi-Fi or when the search port cannot be opened).
 */
public class StartActivity extends Activity implements DiscoverCallback, Runnable
{
    WifiInfoHelper wifi;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.start_scanning);
        setContentView(text);
        wifi = new WifiInfoHelper(this);
        // Without Wi-Fi no scan runs: an empty list is kept with a null SSID and the list opens at
        // once.
        if(!wifi.isWifiConnected())
        {
            text.setText(R.string.start_no_wifi);
            ScanCallback.keep(this, null, new ArrayList());
            run();
            return;
        }
        DeviceScanner scanner = new DeviceScanner(wifi.getGatewayIp());
        scanner.setCallback(this);
        try
        {
            scanner.scan();
        }
        catch(SocketException e)
        {
            // If the scan cannot start, the list still opens, kept empty for the current SSID.
            ScanCallback.keep(this, wifi.getSsid(), new ArrayList());
            run();
        }
    }

    /**
     * Progress is not shown on this screen.
     */
    @Override
    public final void onProgress(int progress)
    {
    }

    @Override
    public final void onDiscoverFinished(DeviceScanner scanner, HashMap devices)
    {
        scanner.stop();
        // The found devices are kept before the hop to the UI thread, where run starts the list
        // and finishes this screen.
        ScanCallback.keep(this, wifi.getSsid(), devices.values());
        runOnUiThread(this);
    }

    /**
     * Opens the device list.
     */
    @Override
    public final void run()
    {
        Intent intent = new Intent(this, DeviceListActivity.class);
        intent.setAction("FromStartActivity");
        // With CLEAR_TOP and SINGLE_TOP, a device list already in the task receives the intent
        // instead of a second one being stacked. finish removes this screen, so Back does not
        // return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
