/*
 * Application subclass that, at process start, records device model, OS release and app version
 * name, installs the crash handler, publishes itself and the display density in static fields,
 * then initializes AppPreferences. Other code reaches the context through getInstance and converts
 * dp values with scaleDp.
 */
package com.Telrevik.LEDWifiSuper.Common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

public class App extends Application {
    static App instance;
    public String androidVersion;
    public String model = "";
    public String versionName;
    private static float density = 1.5f;

    public App() {
        super();
        this.androidVersion = "";
        this.versionName = "";
    }

    /**
     * Uses 1.5 until onCreate stores the real density; for example, 10 dp gives 15 px at the
     * default and 30 px on a density-3 screen.
     */
    public static float scaleDp(float dp) {
        return App.density * dp;
    }

    public static App getInstance() {
        return App.instance;
    }

    public static String getImei() {
        TelephonyManager manager = (TelephonyManager) App.instance.getSystemService(TELEPHONY_SERVICE);
        String imei = manager.getDeviceId();
        return imei;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        this.model = Build.MODEL;
        this.androidVersion = Build.VERSION.RELEASE;
        try {
            // If the package is not found, versionName keeps the empty string set in the
            // constructor.
            PackageInfo info = this.getPackageManager().getPackageInfo("com.Telrevik.LEDWifiSuper", 0);
            this.versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        CrashHandler handler = CrashHandler.getInstance();
        handler.init(this.getApplicationContext());

        // Must be set before AppPreferences.init, which calls getImei and so reads App.instance.
        App.instance = this;
        App.density = this.getResources().getDisplayMetrics()
                .density;
        AppPreferences.init(PreferenceManager.getDefaultSharedPreferences(this));
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
