/*
 * Robolectric tests that start the widget service with an action intent, then check the device
 * database and the power of TestNetwork's devices. Each test first joins TestNetwork's Wi-Fi.
 * start builds the service and runs its start command once. The last test checks that each widget
 * starts Discover when created, and that its controls start OPEN, CLOSE and the start activity.
 */
package com.Telrevik.LEDWifiSuper.AppWidget;

import android.content.Context;
import android.content.Intent;

import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.TestNetwork;
import com.Telrevik.LEDWifiSuper.database.NetworkModuleDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The widgets and their service's jobs against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class MagicHomeServiceTest {
    static final String PREFIX = "LEDWifiMagicHome.AppWidgetMain.";
    Context context;

    @Before
    public void joinWifi() {
        context = RuntimeEnvironment.getApplication();
        TestNetwork.joinWifi(context);
    }

    void start(String action) {
        // Flags 0 and start id 1; results arrive after this returns, so callers poll or sleep for
        // them.
        Robolectric.buildService(MagicHomeService.class, new Intent(action)).create().startCommand(0, 1);
    }

    /** Discover with nothing stored scans the whole network; OPEN and CLOSE then reach both. */
    @Test
    public void discoverThenOpenAndClose() {
        start(PREFIX + "Discover");
        NetworkModuleDao dao = new NetworkModuleDao(context);
        // Polls at most 60 times at 100 ms, about six seconds, until two modules are stored; a
        // timeout is not reported here, and the asserts below then fail on the short list.
        for (int i = 0; i < 60 && dao.queryBySsid(TestNetwork.SSID).size() < 2; i++) {
            TestNetwork.sleep(100);
        }
        ArrayList addresses = dao.queryIpAddressesBySsid(TestNetwork.SSID);
        // UFO comes before CCT because of queryBySsid's MAC order, not because of the order in
        // which replies came in.
        assertEquals(Arrays.asList(TestNetwork.UFO, TestNetwork.CCT), addresses);
        assertEquals(Arrays.asList("HF-LPB100-ZJ002", "HF-LPB100-ZJ200"),
                Arrays.asList(dao.queryBySsid(TestNetwork.SSID).get(0).getModuleId(),
                        dao.queryBySsid(TestNetwork.SSID).get(1).getModuleId()));

        start(PREFIX + "OPEN");
        assertTrue(TestNetwork.waitForPower(TestNetwork.UFO, true));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, true));
        // The whole action in lower case still switches both devices off, so the test expects the
        // service to match actions regardless of case.
        start(PREFIX.toLowerCase() + "close");
        assertTrue(TestNetwork.waitForPower(TestNetwork.UFO, false));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, false));
    }

    /** Discover with modules stored asks only those addresses. */
    @Test
    public void discoverAsksTheStoredAddresses() {
        // Stores a row at CCT's address under a MAC that no device reports, so Discover has one
        // stored address to ask.
        new NetworkModuleDao(context).save(TestNetwork.SSID, "AC:CF:23:00:00:99", TestNetwork.CCT, "old");
        start(PREFIX + "Discover");
        // Fixed wait: one row is already stored, so there is no count to poll for until the scan's
        // row arrives.
        TestNetwork.sleep(4500);
        NetworkModuleDao dao = new NetworkModuleDao(context);
        // CCT's address appears twice, once for the row saved above and once for the row saved
        // under the MAC the device reported; UFO's absence shows that only the stored address was
        // asked.
        assertEquals(Arrays.asList(TestNetwork.CCT, TestNetwork.CCT), dao.queryIpAddressesBySsid(TestNetwork.SSID));
        // The first row in MAC order must carry the module id the device reported, not "old".
        assertEquals("HF-LPB100-ZJ200", dao.queryBySsid(TestNetwork.SSID).get(0).getModuleId());
    }

    @Test
    public void wifiOffSendsNothing() {
        // The stored row gives CLOSE and OPEN a target without a scan.
        new NetworkModuleDao(context).save(TestNetwork.SSID, TestNetwork.CCT_MAC, TestNetwork.CCT, "HF-LPB100-ZJ200");
        start(PREFIX + "CLOSE");
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, false));
        TestNetwork.setWifi(context, false);
        start(PREFIX + "OPEN");
        assertEquals(context.getString(R.string.Power_on_failed_WiFi_on), ShadowToast.getTextOfLatestToast());
        // Gives any send that did go out time to arrive before the power check.
        TestNetwork.sleep(500);
        assertFalse(TestNetwork.state(TestNetwork.CCT).isPowerOn());
    }

    @Test
    public void widgetsOpenTheAppSwitchAndDiscover() {
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(context);
        Class[] widgets = {AppWidgetBig.class, AppWidgetSmall.class};
        for (Class widget : widgets) {
            int id = org.robolectric.Shadows.shadowOf(manager).createWidget(widget, R.layout.widget_layout_small);
            org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
            // Creating a widget starts Discover; getNextStartedService takes intents in start
            // order, so each assert checks the next one.
            assertEquals(PREFIX + "Discover", app.getNextStartedService().getAction());
            android.view.View view = org.robolectric.Shadows.shadowOf(manager).getViewFor(id);
            view.findViewById(R.id_widget_layout_small.btnOpen).performClick();
            assertEquals(PREFIX + "OPEN", app.getNextStartedService().getAction());
            view.findViewById(R.id_widget_layout_small.btnClose).performClick();
            assertEquals(PREFIX + "CLOSE", app.getNextStartedService().getAction());
            view.findViewById(R.id_widget_layout_small.tvMagicColor).performClick();
            assertEquals(com.Telrevik.LEDWifiSuper.StartActivity.class.getName(),
                    app.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
