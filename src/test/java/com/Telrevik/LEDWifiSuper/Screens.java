/*
 * Shared helpers for the Robolectric tests: they fill the CommandSender as a scan would, open
 * control screens with the extras the device list gives them, and drive the main looper, dialogs,
 * popups and the brightness wheel. Everything runs on the test thread; waitFor and idle are how
 * posted main-looper work and background results become visible to assertions, so the helpers that
 * change the UI end with one of them.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.Telrevik.LEDWifiSuper.View.HSVBrightnessWheel;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening control screens as the device list does, and waiting for their background work. */
public final class Screens {

    /** The sender as a scan of the stand-in network leaves it. */
    public static CommandSender standIns() {
        // Initializes the sender with the TestNetwork SSID and its two devices, UFO first, then
        // CCT.
        return CommandSender.init(TestNetwork.SSID, Arrays.asList(
                found(TestNetwork.UFO, TestNetwork.UFO_MAC, "HF-LPB100-ZJ002"),
                found(TestNetwork.CCT, TestNetwork.CCT_MAC, "HF-LPB100-ZJ200")));
    }

    /** A device as a scan finds it. */
    public static DeviceInfo found(String ip, String mac, String module) {
        DeviceInfo device = new DeviceInfo();
        device.setIpAddress(ip);
        device.setMacAddress(mac);
        // Every device made here gets DeviceInfo.TYPE_0 and subtype 0; only address, MAC and
        // module name differ.
        device.setDevice(DeviceInfo.TYPE_0, 0, module);
        return device;
    }

    /** The extras DeviceListActivity gives a control screen; remote screens address devices by MAC. */
    public static <T extends Activity> T open(Class<T> screen, int type, int protocol, boolean remote, String... addresses) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putStringArrayListExtra("AddressList", new ArrayList<String>(Arrays.asList(addresses)));
        // The title is the class's simple name and the type, such as CtrlLEDBrightnessActivity 2.
        intent.putExtra("Title", screen.getSimpleName() + " " + type);
        intent.putExtra("DeviceType", type);
        intent.putExtra("ProtocalType", protocol);
        // Put only for remote screens, matching local intents that lack the extra.
        if (remote) {
            intent.putExtra("IsRemoteControl", true);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 6 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 120 rounds of 50 ms give the 6 s; the looper is idled before every check so posted
        // callbacks run first.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            TestNetwork.sleep(50);
        }
        // One last check after the final sleep, without idling, fails with the message timed out.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch let go at the wheel's position of value (0..180). */
    public static void touchWheel(HSVBrightnessWheel wheel, int value) {
        // Aims 40 px from the centre along the value's angle: 0 gives (cx - 40, cy), 90 gives (cx,
        // cy - 40), 180 gives (cx + 40, cy).
        double angle = Math.toRadians(value);
        float x = (float) (wheel.getWidth() / 2f - 40 * Math.cos(angle));
        float y = (float) (wheel.getHeight() / 2f - 40 * Math.sin(angle));
        long now = SystemClock.uptimeMillis();
        // Down then up at the same point and time, so the wheel gets a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static String alertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog exists; String.valueOf turns a null message into the text null.
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** The latest popup's buttons: the one with this text is tapped. */
    public static void choose(String text) {
        android.view.View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches contained text without regard to case, so when one label holds
        // another the first match is tapped.
        content.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(text, found.size() > 0);
        found.get(0).performClick();
    }

    /** Types into the latest input dialog and confirms it. */
    public static void answer(String text) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(alert).getView()).setText(text);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the confirm's effects show before the next step.
        idle();
    }
}
