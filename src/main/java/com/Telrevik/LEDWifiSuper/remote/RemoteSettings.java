/*
 * A single mutable static flag, process-wide and kept only in memory by this class.
 */
package com.Telrevik.LEDWifiSuper.remote;

/**
 * How the remote device list is loaded: from the online service's list of the devices online now,
 * or (false, the default) from the cloud's list of this phone's devices. The settings screen sets
 * it.
 */
public final class RemoteSettings
{
    public static boolean useOnlineService = false;
}
