/*
 * Immutable value read back by DeviceLookup.findDevice, with getters that only return the fields.
 * The constructor is package-private, so only code in the database package creates one.
 */
package com.Telrevik.LEDWifiSuper.database;

/**
 * A device's stored record: the Wi-Fi it was found on, the type and LED version it reported, its
 * firmware version.
 */
public final class DeviceSpec
{
    final String ssid;
    final int deviceType;
    final int ledVersion;
    final String firmwareVersion;

    DeviceSpec(String ssid, int deviceType, int ledVersion, String firmwareVersion)
    {
        this.ssid = ssid;
        this.deviceType = deviceType;
        this.ledVersion = ledVersion;
        this.firmwareVersion = firmwareVersion;
    }

    public final String getSsid()
    {
        return ssid;
    }

    public final int getDeviceType()
    {
        return deviceType;
    }

    public final int getLedVersion()
    {
        return ledVersion;
    }

    public final String getFirmwareVersion()
    {
        return firmwareVersion;
    }
}
