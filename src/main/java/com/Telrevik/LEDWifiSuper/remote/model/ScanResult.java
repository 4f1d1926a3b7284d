/*
 * Plain public fields with no constructor logic; unset fields stay null, 0 or false.
 */
package com.Telrevik.LEDWifiSuper.remote.model;

/**
 * A device of a remote list, as the cloud reports it.
 */
public final class ScanResult
{
    public String macAddress;
    public String moduleId;
    public int deviceType;
    public int ledVersion;
    public boolean online;
}
