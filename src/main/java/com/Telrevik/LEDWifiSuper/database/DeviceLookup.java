/*
 * Builds the device list's rows from the device database. groupDevices reads the stored user
 * groups, then files each given device under the group stored for its MAC, and puts the rest in
 * one ungrouped row at the end. findDevice reads one stored record.
 */
package com.Telrevik.LEDWifiSuper.database;

import android.content.Context;
import android.database.Cursor;

import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the device database for the device list.
 */
public final class DeviceLookup
{
    /**
     * The stored record of a MAC address, or null.
     */
    public static DeviceSpec findDevice(String macAddress, Context context)
    {
        return new DeviceDatabase(context).querySpec(macAddress);
    }

    /**
     * The list's rows: every user group, empty ones too, then the devices in none (when there
     * are such). Each device takes its stored group name; devices keep the order given.
     */
    public static ArrayList groupDevices(ArrayList devices, Context context)
    {
        DeviceDatabase db = new DeviceDatabase(context);
        ArrayList groups = new ArrayList();
        // Maps group name to row; with a duplicate name the later row wins, so the devices go only
        // to that row.
        HashMap byName = new HashMap();
        Cursor cursor = db.queryGroups();
        while(cursor.moveToNext())
        {
            DeviceGroup group = new DeviceGroup(cursor.getString(0), true, cursor.getInt(1) != 0);
            groups.add(group);
            byName.put(group.getGroupName(), group);
        }
        cursor.close();
        DeviceGroup others = new DeviceGroup(context.getString(R.string.list_ungrouped), false, true);
        HashMap stored = db.getGroups();
        for(Object item : devices)
        {
            DeviceInfo device = (DeviceInfo) item;
            // Overwrites the device's group name with the stored one, or with null when its MAC
            // has none.
            device.setGroupName((String) stored.get(device.getMacAddress()));
            // A null or unknown name finds no row, so the device goes to the ungrouped row; e.g.
            // user groups A and B with devices stored as A, C and none give A[d1], B[],
            // ungrouped[d2, d3].
            DeviceGroup group = (DeviceGroup) byName.get(device.getGroupName());
            (group != null ? group : others).devices.add(device);
        }
        if(others.devices.size() > 0)
        {
            groups.add(others);
        }
        return groups;
    }
}
