/*
 * Writes each scanned device's SSID, IP address and device name (as module_id) into its MAC's
 * module row through the shared helper. For devices marked online it also saves their spec through
 * a new DeviceDatabase, after the row write.
 */
package com.Telrevik.LEDWifiSuper.database;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.Collection;

/**
 * Keeps what a scan found: each device becomes the stored module of its MAC on that SSID, with
 * its type and LED version where its state was read.
 */
public final class DeviceNotifier
{
    public static void notifyDiscovered(Context context, Collection devices, String ssid)
    {
        NetworkModuleDao dao = NetworkModuleDao.get(context);
        for(Object item : devices)
        {
            DeviceInfo device = (DeviceInfo) item;
            dao.save(ssid, device.getMacAddress(), device.getIpAddress(), device.getDeviceName());
            if(device.online)
            {
                new DeviceDatabase(context).saveSpec(device);
            }
        }
    }
}
