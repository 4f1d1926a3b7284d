/*
 * An immutable pair, made Serializable so it can be kept or passed as one object; both fields are
 * set only in the constructor.
 */
package com.Telrevik.LEDWifiSuper.Model;

import java.io.Serializable;

/**
 * A router's Wi-Fi name and password, as AppPreferences.saveWifiInfo keeps them.
 */
public final class WifiCredentials implements Serializable
{
    public final String ssid;
    public final String password;

    public WifiCredentials(String ssid, String password)
    {
        this.ssid = ssid;
        this.password = password;
    }
}
