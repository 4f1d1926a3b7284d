/*
 * Puts the Robolectric phone on the test Wi-Fi and lets tests read back the real devices' state.
 * joinWifi fills WifiManager's connection and DHCP info, then marks Wi-Fi connected in
 * ConnectivityManager; setWifi can later flip connectivity alone without touching the address.
 * state and waitForPower ask the devices over the network through the app's StateLoader, so they
 * need the devices reachable.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.b.command.StateLoader;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in network of stubs/devices.sh as the phone sees it: this machine 10.47.0.1 on Wi-Fi
 * SSID, an RGBW UFO on the level-1 protocol at UFO and a CCT bulb on the level-3 protocol at CCT.
 */
public final class TestNetwork {
    public static final String SSID = "LedHome";
    public static final String PHONE = "10.47.0.1";
    public static final String UFO = "10.47.0.2";
    public static final String UFO_MAC = "AC:CF:23:00:00:02";
    public static final String CCT = "10.47.0.3";
    public static final String CCT_MAC = "AC:CF:23:00:00:03";
    /** On the network, but nothing answers there. */
    public static final String NOBODY = "10.47.0.9";

    public static void joinWifi(Context context) {
        joinWifi(context, PHONE);
    }

    /** The phone on Wi-Fi SSID with the given address, its own gateway. */
    public static void joinWifi(Context context, String phone) {
        // The address is set as an InetAddress; getIpAddress below then yields its int form for
        // the DHCP fields.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("02:00:00:47:00:01");
        shadowOf(info).setInetAddress(address(phone));
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = info.getIpAddress();
        // The gateway is the phone's own address, so code reading the gateway sees this machine.
        dhcp.gateway = info.getIpAddress();
        shadowOf(wifi).setDhcpInfo(dhcp);
        setWifi(context, true);
    }

    public static void setWifi(Context context, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Availability is always true; only the detailed state and isConnected follow the flag, so
        // false gives a Wi-Fi network that exists but is down.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    static InetAddress address(String ip) {
        try {
            // A literal IP is parsed without a DNS lookup; a malformed one becomes an unchecked
            // IllegalStateException.
            return InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in's state frame, asked through the app's own loader. */
    public static Frame state(String address) {
        Result result = StateLoader.loadState(address);
        // Any non-zero code, such as -1 from a host that never answers, fails the test with the
        // loader's message instead of returning null.
        if (result.getErrorCode() != 0) {
            throw new AssertionError("no state from " + address + ": " + result.getErrorMessage());
        }
        return (Frame) result.getData();
    }

    /** Waits up to 5 s for the stand-in at address to report the given power state. */
    public static boolean waitForPower(String address, boolean on) {
        // Fifty polls 100 ms apart give about 5 s, plus the time each query takes. A device that
        // stops answering fails through state rather than returning false.
        for (int i = 0; i < 50; i++) {
            if (state(address).isPowerOn() == on) {
                return true;
            }
            sleep(100);
        }
        return false;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
