/*
 * Joins the test Wi-Fi, starts the device list through DeviceListTest and prints its title with
 * the SSID, then the empty-state text if no group was found, and every rendered row.
 */
package com.Telrevik.LEDWifiSuper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README (not a test, it asserts nothing): Common.App and StartActivity
 * under Robolectric, the phone on the stand-in network; prints the device list as the screen shows
 * it once the scan is done.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        // Must come before the list starts, so the screen finds the phone already connected to
        // SSID.
        TestNetwork.joinWifi(RuntimeEnvironment.getApplication());
        DeviceListActivity list = DeviceListTest.start();
        System.out.println("== " + list.titleView.getText() + " (Wi-Fi " + TestNetwork.SSID + ")");
        if (list.groups.isEmpty()) {
            System.out.println(list.emptyView.getText());
        }
        for (String row : DeviceListTest.rows(list)) {
            System.out.println(row);
        }
    }
}
