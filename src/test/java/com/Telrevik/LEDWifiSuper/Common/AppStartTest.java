/*
 * Tests what app start leaves behind: the crash handler as the default handler, App's instance,
 * and the device id kept in preferences. AppPreferences is reset with TestApp.resetStatic so that
 * init runs again against chosen preferences. The crash test installs a recording handler before
 * CrashHandler.init, so it can see the crash being passed on.
 */
package com.Telrevik.LEDWifiSuper.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.Telrevik.LEDWifiSuper.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start: crash handler, preferences and the device's unique id. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startInstallsCrashHandlerAndKeepsTheDeviceId() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertEquals(TestApp.deviceId, AppPreferences.getInstance().getDeviceUniId());
    }

    /** With no readable device id a random UUID is kept, and a later start keeps it. */
    @Test
    public void unreadableDeviceIdGivesAUuidThatStays() {
        Context context = RuntimeEnvironment.getApplication();
        // A null device id forces the random-UUID path.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        SharedPreferences prefs = context.getSharedPreferences("fresh", Context.MODE_PRIVATE);
        TestApp.resetStatic(AppPreferences.class.getName());
        String id = AppPreferences.init(prefs).getDeviceUniId();
        // Version-4 UUID form in lower case, so the third group must start with 4.
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"));
        TestApp.resetStatic(AppPreferences.class.getName());
        // The same preferences give the same id after a reset, so the id is stored in them and not
        // made anew at each start.
        assertEquals(id, AppPreferences.init(prefs).getDeviceUniId());
        TestApp.resetStatic(AppPreferences.class.getName());
        // Other preferences get a different id, so nothing outside the given preferences holds it.
        assertNotEquals(id, AppPreferences.init(context.getSharedPreferences("other", Context.MODE_PRIVATE)).getDeviceUniId());
    }

    @Test
    public void crashWritesALogThenReachesThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] reached = new Throwable[1];
        // Installed before init so CrashHandler records this one as the handler it passes crashes
        // on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                reached[0] = e;
            }
        });
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("boom", new IllegalStateException("cause"));
            // Calls the installed handler directly on this thread, so no thread actually dies.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, reached[0]);
        } finally {
            // Restored even on failure, so later tests keep the runner's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        File[] logs = new File(Environment.getExternalStorageDirectory(), "MagicHome").listFiles();
        // Expects exactly one log, so the directory must hold no earlier logs in this run.
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        App app = App.getInstance();
        // Each expected line: the app facts from App, the message, the head of the stack trace and
        // its cause.
        for (String line : new String[]{"versionName=" + app.versionName, "phoneMODEL=" + app.model,
                "androidOSVer=" + app.androidVersion, "EXEPTION=boom", "java.lang.RuntimeException: boom",
                "Caused by: java.lang.IllegalStateException: cause"}) {
            assertTrue(line + " in " + log, log.contains(line));
        }
    }
}
