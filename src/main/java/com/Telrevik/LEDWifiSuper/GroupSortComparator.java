/*
 * Sorts devices by type, then by MAC address as text.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.Comparator;

/**
 * Orders the device list by device type, then by MAC address.
 */
final class GroupSortComparator implements Comparator
{
    final DeviceListActivity activity;

    GroupSortComparator(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int compare(Object a, Object b)
    {
        DeviceInfo first = (DeviceInfo) a;
        DeviceInfo second = (DeviceInfo) b;
        if(first.getType() != second.getType())
        {
            // Lower type first; for example, types 1 and 3 give -1. Comparing directly avoids the
            // overflow that subtracting types could cause.
            return first.getType() < second.getType() ? -1 : 1;
        }
        // String.valueOf turns a null MAC into the text "null", so a null MAC is compared as that
        // word instead of throwing.
        return String.valueOf(first.getMacAddress()).compareTo(String.valueOf(second.getMacAddress()));
    }
}
