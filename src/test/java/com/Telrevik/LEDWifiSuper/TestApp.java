package com.Telrevik.LEDWifiSuper;

import android.Manifest;
import android.telephony.TelephonyManager;

import com.Telrevik.LEDWifiSuper.Common.App;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host (robolectric.properties): grants READ_PHONE_STATE and gives the phone a device id
 * before App starts, as an install would, and clears the process-wide singletons a real process
 * would not have kept from an earlier run.
 */
public class TestApp extends App {
    public static final String DEVICE_ID = "356938035643809";

    @Override
    public void onCreate() {
        resetStatic("com.Telrevik.LEDWifiSuper.Common.AppPreferences");
        resetStatic("com.Telrevik.LEDWifiSuper.AppWidget.DeviceDiscoverManager");
        resetStatic("com.Telrevik.LEDWifiSuper.b.CommandSender");
        shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        super.onCreate();
    }

    public static void resetStatic(String className) {
        try {
            Field field = Class.forName(className).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
