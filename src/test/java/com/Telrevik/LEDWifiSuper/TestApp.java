/*
 * Gives each test a fresh app process. onCreate nulls the static instances of the app's singletons
 * through resetStatic and closes the old device database. It then restores the default crash
 * handler, grants the phone-state permission and sets a new device id, all before App.onCreate
 * runs and reads them.
 */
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
    /** The phone's device id in the current test: a new one each test, so each is a new phone to the cloud relay. */
    public static String deviceId;
    /**
     * Counts onCreate calls and is appended to the id, so two apps started in the same millisecond
     * still get different ids.
     */
    static int starts = 0;
    /** What the App of each test chains its crash handler to: the JVM's way, printing the trace. */
    static final Thread.UncaughtExceptionHandler ORIGINAL_HANDLER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            e.printStackTrace();
        }
    };

    @Override
    public void onCreate() {
        resetStatic("com.Telrevik.LEDWifiSuper.Common.AppPreferences");
        resetStatic("com.Telrevik.LEDWifiSuper.AppWidget.DeviceDiscoverManager");
        resetStatic("com.Telrevik.LEDWifiSuper.b.CommandSender");
        // The helper the old instance held is closed, so the previous test's database connection
        // is not left open under the new App.
        android.database.sqlite.SQLiteOpenHelper devices = (android.database.sqlite.SQLiteOpenHelper)
                resetStatic("com.Telrevik.LEDWifiSuper.database.NetworkModuleDao");
        if (devices != null) {
            devices.close();
        }
        resetStatic("com.Telrevik.LEDWifiSuper.Common.CrashHandler");
        // Without this, the new App would chain its handler to one installed by an earlier test's
        // App.
        Thread.setDefaultUncaughtExceptionHandler(ORIGINAL_HANDLER);
        shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Example: a clock ending in 0012345 on the first start gives the fixed prefix, then
        // "12345", then "-1".
        deviceId = "35693803" + System.currentTimeMillis() % 10000000 + "-" + ++starts;
        shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId(deviceId);
        super.onCreate();
    }

    /** Clears the class's static "instance", returning what it held. */
    public static Object resetStatic(String className) {
        try {
            // A missing class or field, or a refused access, becomes an IllegalStateException, so
            // the test fails at once.
            Field field = Class.forName(className).getDeclaredField("instance");
            field.setAccessible(true);
            Object held = field.get(null);
            field.set(null, null);
            return held;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
