/*
 * Holds one row of the grouped device list: a name, whether it stands for a user group, whether it
 * is shown expanded, and its devices. DeviceLookup.groupDevices builds these rows and fills each
 * row's device list directly through the package-private field. The order of that list is
 * therefore the order in which devices were added.
 */
package com.Telrevik.LEDWifiSuper.database;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.ArrayList;

/**
 * A row of the device list: a user group with its devices, or the devices in no user group.
 */
public final class DeviceGroup
{
    final String groupName;
    final boolean userGroup;
    boolean expanded;
    /**
     * Raw list filled in place by DeviceLookup; getAddressList casts every element to DeviceInfo.
     */
    final ArrayList devices = new ArrayList();

    public DeviceGroup(String groupName, boolean userGroup, boolean expanded)
    {
        this.groupName = groupName;
        this.userGroup = userGroup;
        this.expanded = expanded;
    }

    public final ArrayList getDevices()
    {
        return devices;
    }

    /**
     * The devices' IP addresses, in list order.
     */
    public final ArrayList getAddressList()
    {
        ArrayList addresses = new ArrayList();
        for(Object device : devices)
        {
            addresses.add(((DeviceInfo) device).getIpAddress());
        }
        return addresses;
    }

    public final String getGroupName()
    {
        return groupName;
    }

    public final boolean isExpanded()
    {
        return expanded;
    }

    public final void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    public final boolean isUserGroup()
    {
        return userGroup;
    }
}
