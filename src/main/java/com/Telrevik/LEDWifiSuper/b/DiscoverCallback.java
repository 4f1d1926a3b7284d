/*
 * Receives a DeviceScanner's results. The finished map is a copy, so the callback may keep it.
 */
package com.Telrevik.LEDWifiSuper.b;

import java.util.HashMap;

/**
 * Called on the scanner's timer thread: progress in percent while it asks, then the devices it
 * found, keyed by MAC address.
 */
public interface DiscoverCallback
{
    void onDiscoverFinished(DeviceScanner scanner, HashMap devices);

    void onProgress(int progress);
}
