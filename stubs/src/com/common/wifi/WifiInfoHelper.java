/*
 * Stand-in for the outside Wi-Fi helper library (not served by any registry): reads the phone's
 * Wi-Fi state from Android's ConnectivityManager, WifiManager and DhcpInfo.
 */
package com.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiInfoHelper {
    final WifiManager wifi;
    final ConnectivityManager connectivity;

    public WifiInfoHelper(Context context) {
        Context app = context.getApplicationContext();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isWifiConnected() {
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * The SSID without the double quotes Android wraps it in.
     */
    public String getSsid() {
        String ssid = wifi.getConnectionInfo().getSSID();
        return ssid == null ? null : ssid.replace("\"", "");
    }

    public String getBssid() {
        return wifi.getConnectionInfo().getBSSID();
    }

    public int getIpAddressInt() {
        return wifi.getConnectionInfo().getIpAddress();
    }

    public int getGatewayIp() {
        return wifi.getDhcpInfo().gateway;
    }
}
