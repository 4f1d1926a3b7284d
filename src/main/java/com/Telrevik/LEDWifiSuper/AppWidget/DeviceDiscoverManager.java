/*
 * Holds one process-wide scanner for the current Wi-Fi network. startDiscover stops any running
 * scanner, checks that Wi-Fi reports an SSID, BSSID and a non-zero IP, then starts a DeviceScanner
 * whose DiscoverHandler callback reports the found devices for that SSID and clears the field when
 * done. The static lock guards both the instance and the discoverer field, which the handler also
 * writes.
 */
package com.Telrevik.LEDWifiSuper.AppWidget;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.Common.App;
import com.Telrevik.LEDWifiSuper.b.DeviceScanner;
import com.Telrevik.LEDWifiSuper.database.NetworkModuleDao;
import com.common.wifi.IpUtils;
import com.common.wifi.WifiInfoHelper;

import java.net.SocketException;
import java.util.ArrayList;

public final class DeviceDiscoverManager {
    static DeviceDiscoverManager instance;
    static Object lock = new Object();
    Context context;
    DeviceScanner discoverer;

    public DeviceDiscoverManager() {
        this.context = App.getInstance();
    }

    /**
     * Created lazily under the lock, so concurrent first calls share one instance; its context
     * comes from App.getInstance, which is null until App.onCreate has run.
     */
    public static DeviceDiscoverManager getInstance() {
        synchronized (lock) {
            if (instance != null) {
                return instance;
            } else {
                instance = new DeviceDiscoverManager();
            }
        }
        return instance;
    }

    public final void startDiscover() {
        synchronized (lock) {
            if (this.discoverer != null) {
                this.discoverer.stop();
                this.discoverer = null;
            }
        }

        WifiInfoHelper wifi = new WifiInfoHelper(this.context);
        if (wifi.isWifiConnected()) {
            String ssid = wifi.getSsid();
            String mac = wifi.getBssid();
            mac = mac == null ? null : mac.toUpperCase();
            String localIp = IpUtils.intToIp(wifi.getIpAddressInt());
            int network = wifi.getIpAddressInt();

            if (ssid == null || ssid.isEmpty() || mac == null || mac.isEmpty()
                    || localIp == null || localIp.isEmpty()
                    || localIp.equalsIgnoreCase("0.0.0.0")) {
                return;
            }

            synchronized (DeviceDiscoverManager.lock) {
                this.discoverer = new DeviceScanner(network);
                this.discoverer.setCallback(new DiscoverHandler(this, ssid));
                try {
                    // When addresses are stored for this SSID they are passed to scan; with none
                    // stored, the no-argument scan runs. A SocketException ends the attempt
                    // without any report.
                    ArrayList addresses = new NetworkModuleDao(this.context).queryIpAddressesBySsid(ssid);
                    if (addresses.size() > 0) {
                        this.discoverer.scan(addresses);
                    } else {
                        this.discoverer.scan();
                    }
                } catch (SocketException e) {
                }
            }
        }
    }


    public final void stopDiscover() {
        synchronized (lock) {
            if (discoverer != null) {
                discoverer.stop();
                this.discoverer = null;
            }
        }
    }
}
