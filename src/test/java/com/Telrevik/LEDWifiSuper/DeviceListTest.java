/*
 * Drives the app from StartActivity's scan into DeviceListActivity and checks what the list shows
 * and starts: rows after a scan or rescan, group editing and how it persists, power to every
 * device, the control, settings and setup screens, and exit on back. Each test first joins the
 * Wi-Fi through TestNetwork, then calls start(), which waits for the scan and builds the list from
 * the intent StartActivity asked for. Robolectric records started activities instead of launching
 * them, so each later screen is built by hand from its recorded intent. The tests rely on
 * rows(list).get(n) naming the view that row(list, n) returns.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and the device list, against the stand-in devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    /**
     * The application context, set before every test and reused by the second joinWifi in
     * startFindsAndListsTheDevices.
     */
    Context context;

    @Before
    public void joinWifi() {
        context = RuntimeEnvironment.getApplication();
        // Runs before start() in every test, so the scan StartActivity makes has a joined network.
        TestNetwork.joinWifi(context);
    }

    static String string(int id) {
        // Expected texts come from the app's resources, so they follow whatever language the build
        // resolves.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** StartActivity scans, then the device list opens as it asks. */
    static DeviceListActivity start() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Polls the main looper until StartActivity has recorded a started activity, at most 6 s;
        // peek leaves the intent in place for the get on the next line.
        Screens.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // A list opened with any other action fails the test here, before the list is built.
        assertEquals("FromStartActivity", intent.getAction());
        // Built by hand from the recorded intent, because Robolectric only records the start.
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
        // Runs the work the list posted during setup, so the returned list already shows its rows.
        Screens.idle();
        return list;
    }

    static ArrayList<String> rows(DeviceListActivity list) {
        // Flattens the adapter data into the text a user reads: each group's name, then its
        // devices indented by two spaces under the adapter's nameOf, so a rename shows up.
        // Example: one ungrouped group with two devices gives three entries.
        ArrayList<String> rows = new ArrayList<>();
        for (Object item : list.groups) {
            DeviceGroup group = (DeviceGroup) item;
            rows.add(group.getGroupName());
            for (Object device : group.getDevices()) {
                rows.add("  " + list.groupAdapter.nameOf((DeviceInfo) device));
            }
        }
        return rows;
    }

    /** The laid-out row of a group or device, as the list shows it. */
    static View row(DeviceListActivity list, int flatPosition) {
        // Runs posted work first so the view reflects the adapter changes from the last action.
        Screens.idle();
        ExpandableListView view = list.deviceList;
        // Robolectric lays out nothing on its own; an exact 480 x 2000 measure and layout create
        // child views, and the tall height leaves room for every row of these short lists.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        // Children exist only for visible rows, so the flat position is offset by the first
        // visible one; with nothing scrolled the offset is 0 and row 3 is child 3.
        return view.getChildAt(flatPosition - view.getFirstVisiblePosition());
    }

    @Test
    public void startFindsAndListsTheDevices() {
        DeviceListActivity list = start();
        // After the scan there is one ungrouped group with both TestNetwork devices, and the
        // sender reports type 4 for the UFO one.
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  HF-LPB100-ZJ002", "  HF-LPB100-ZJ200"), rows(list));
        assertEquals(4, CommandSender.getInstance().getDevice(TestNetwork.UFO).getType());

        // Rejoining with another address makes the next start find nothing: no groups, and the
        // empty view shows the can't-find text.
        TestNetwork.joinWifi(context, "10.48.0.1");
        DeviceListActivity empty = start();
        assertEquals(0, empty.groups.size());
        assertEquals(string(R.string.list_canot_find_any), empty.emptyView.getText().toString());
    }

    @Test
    public void rescanRefillsTheListOrReportsABusyPort() throws Exception {
        DeviceListActivity list = start();
        // A click clears the groups at once and shows the progress bar; the fresh scan then fills
        // one group back in, giving three rows.
        list.scanButton.performClick();
        assertEquals(0, list.groups.size());
        assertEquals(View.VISIBLE, list.scanProgress.getVisibility());
        Screens.waitFor(() -> list.groups.size() == 1);
        assertEquals(View.VISIBLE, list.deviceList.getVisibility());
        assertEquals(3, rows(list).size());

        // The BackClearTopAndScan intent takes the same path: the list is emptied, then refilled
        // by a new scan.
        list.onNewIntent(new Intent("BackClearTopAndScan"));
        assertEquals(0, list.groups.size());
        Screens.waitFor(() -> list.groups.size() == 1);

        // UDP port 48899 is held only while the click runs; the try block closes it again before
        // the alert is read.
        try (DatagramSocket busy = new DatagramSocket(48899)) {
            list.scanButton.performClick();
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.txt_restart_app_system), shadowOf(alert).getMessage().toString());
        // Confirming the restart alert finishes the activity once the looper has run.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void allOnAndAllOffSwitchEveryDevice() {
        DeviceListActivity list = start();
        list.allOffButton.performClick();
        // Both devices must reach each state, not only the first one in the list.
        assertTrue(TestNetwork.waitForPower(TestNetwork.UFO, false));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, false));
        list.allOnButton.performClick();
        assertTrue(TestNetwork.waitForPower(TestNetwork.UFO, true));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, true));
    }

    @Test
    public void groupsAreMadeFilledRenamedAndKept() {
        DeviceListActivity list = start();
        // Each new group asks for its name in an input dialog; user groups then show by name,
        // Kitchen before Living, ahead of the ungrouped group.
        list.addGroupButton.performClick();
        Screens.answer("Living");
        list.addGroupButton.performClick();
        Screens.answer("Kitchen");
        assertEquals(Arrays.asList("Kitchen", "Living", string(R.string.list_ungrouped), "  HF-LPB100-ZJ002", "  HF-LPB100-ZJ200"), rows(list));

        // Flat positions here are 0 Kitchen, 1 Living, 2 ungrouped, 3 ZJ002, 4 ZJ200; tapping the
        // empty Living group gives a note instead of opening a screen.
        row(list, 1).performClick();
        assertEquals(string(R.string.LIST_No_devices_Note), Screens.alertMessage());

        // Through the long-press menus ZJ002 goes into Living and ZJ200 is renamed, so Living now
        // lists ZJ002 above the ungrouped group.
        row(list, 3).performLongClick();
        Screens.choose(string(R.string.LIST_Add_To_Group));
        Screens.choose("Living");
        row(list, 4).performLongClick();
        Screens.choose(string(R.string.txt_Rename));
        Screens.answer("Desk lamp");
        assertEquals(Arrays.asList("Kitchen", "Living", "  HF-LPB100-ZJ002", string(R.string.list_ungrouped), "  Desk lamp"), rows(list));
        // Holds only when the Living group, at index 1, has exactly one device.
        assertEquals("Living", ((DeviceGroup) list.groups.get(1)).getDevices().size() == 1 ? "Living" : null);

        // Positions now start 0 Kitchen, 1 Living, 2 ZJ002. ZJ002 moves to Kitchen, which puts
        // Living at position 2 once Kitchen is renamed Cooking, and that position is the one
        // deleted.
        row(list, 2).performLongClick();
        Screens.choose(string(R.string.LIST_Move_Group));
        Screens.choose("Kitchen");
        row(list, 0).performLongClick();
        Screens.choose(string(R.string.txt_Rename));
        Screens.answer("Cooking");
        row(list, 2).performLongClick();
        Screens.choose(string(R.string.LIST_Delete_Group));
        assertEquals(Arrays.asList("Cooking", "  HF-LPB100-ZJ002", string(R.string.list_ungrouped), "  Desk lamp"), rows(list));

        // Tapping a group opens the control screen for its devices' type, with all their addresses
        // and the group name as title.
        row(list, 0).performClick();
        Intent control = shadowOf(list).getNextStartedActivity();
        assertEquals(TabRGBWUFOActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(Arrays.asList(TestNetwork.UFO), control.getStringArrayListExtra("AddressList"));
        assertEquals("Cooking", control.getStringExtra("Title"));

        // A list built without the start intent shows the same rows, so groups, members and names
        // outlive the activity; row 1 there is ZJ002 inside Cooking, and removing it leaves
        // Cooking as an empty group.
        DeviceListActivity restarted = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        assertEquals(rows(list), rows(restarted));
        row(restarted, 1).performLongClick();
        Screens.choose(string(R.string.LIST_DeleteFrom_Group));
        assertEquals(Arrays.asList("Cooking", string(R.string.list_ungrouped), "  HF-LPB100-ZJ002", "  Desk lamp"), rows(restarted));
    }

    @Test
    public void aTapOnADeviceOpensTheScreenOfItsType() {
        DeviceListActivity list = start();
        // Row 2 is ZJ200, the CCT device; its screen gets the type and protocol the scan read, and
        // a local screen carries no IsRemoteControl extra.
        row(list, 2).performClick();
        Intent control = shadowOf(list).getNextStartedActivity();
        assertEquals(TabCCTBlubActivity.class.getName(), control.getComponent().getClassName());
        assertEquals(Arrays.asList(TestNetwork.CCT), control.getStringArrayListExtra("AddressList"));
        assertEquals(34, control.getIntExtra("DeviceType", 0));
        assertEquals(3, control.getIntExtra("ProtocalType", 0));
        assertFalse(control.hasExtra("IsRemoteControl"));
    }

    @Test
    public void settingsOpenTheHelpTopicsAndTheirPages() throws Exception {
        DeviceListActivity list = start();
        list.settingButton.performClick();
        // Settings is started for a result with request code 1; it and the help screens are built
        // by hand since only their intents are recorded.
        assertEquals(1, shadowOf(list).getNextStartedActivityForResult().requestCode);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_btnHelp).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(4, help.helpList.getAdapter().getCount());
        // Position 1 of the four help entries is the UFO topic, whose page loads the bundled
        // asset, checked here to exist.
        help.helpList.performItemClick(null, 1, 1);
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(string(R.string.help_category_ufo_title), page.getStringExtra("Title"));
        HelpDetailActivity detail = Robolectric.buildActivity(HelpDetailActivity.class, page).setup().get();
        assertEquals("file:///android_asset/help/ufo.html", shadowOf(detail.webView).getLastLoadedUrl());
        assertNotNull(context.getAssets().open("help/ufo.html"));
        // The page's back button finishes that activity.
        detail.backButton.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void setupWizardIntentFlagsTheLastDevice() {
        DeviceListActivity list = start();
        // Clearing the flag first means the check after onNewIntent proves the GoToSetupWizard
        // intent sets it for the CCT device.
        com.Telrevik.LEDWifiSuper.Common.AppPreferences.getInstance().setNeedToSettingToRouter(TestNetwork.CCT_MAC, false);
        list.onNewIntent(new Intent("GoToSetupWizard"));
        assertTrue(com.Telrevik.LEDWifiSuper.Common.AppPreferences.getInstance().isNeedToSettingToRouter(TestNetwork.CCT_MAC));
        // The setup screen receives that device and the current SSID, and the list finishes
        // itself.
        Intent setup = shadowOf(list).getNextStartedActivity();
        assertEquals(SetupAPRouterInitActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(TestNetwork.CCT_MAC, ((DeviceInfo) setup.getSerializableExtra("LedDeviceInfo")).getMacAddress());
        assertEquals(TestNetwork.SSID, setup.getStringExtra("CurSSID"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void backResetsTheSenderAndEndsTheApp() {
        DeviceListActivity list = start();
        // System.exit is turned into an exception so the test JVM keeps running; checkPermission
        // is a no-op so every other check, including putting the old manager back, passes.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if onKeyDown returns without calling System.exit.
            throw new AssertionError("the app did not end");
        } catch (SecurityException exit) {
            // Exit status 0 is required; finally restores the previous manager even when an
            // assertion fails.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Back has also emptied the sender's devices before calling exit.
        assertTrue(CommandSender.getInstance().getDevices().isEmpty());
    }
}
