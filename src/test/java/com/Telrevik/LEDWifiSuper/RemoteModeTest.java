/*
 * Exercises DeviceListActivity in remote mode: the local and remote radio buttons, giving the
 * router's credentials to the cloud with the router button, listing online and offline devices,
 * opening and driving a control screen through the cloud, renaming and deleting remote devices,
 * and the router setup screen. Every test starts from a list built after joining the Wi-Fi and
 * filling the sender with Screens.standIns(). Remote work runs behind the list's progress dialog,
 * so each step waits for that dialog to close before asserting. The static
 * RemoteSettings.useOnlineService switch is shared by every test and reset after each.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.remote.RemoteSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote mode: the device list and control screens through the cloud relay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteModeTest {
    /**
     * The list under test, rebuilt before each test.
     */
    DeviceListActivity list;

    @Before
    public void localList() {
        TestNetwork.joinWifi(RuntimeEnvironment.getApplication());
        Screens.standIns();
        list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
    }

    @After
    public void defaultService() {
        // Static, so a value left true would carry into later tests.
        RemoteSettings.useOnlineService = false;
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    void switchToRemote() {
        list.findViewById(R.id_activity_devicelist.rdbtnRemote).performClick();
        // Remote loading runs behind the progress dialog; returning only after it closes keeps
        // assertions from reading the list mid-load.
        Screens.waitFor(() -> !list.getProgressDialog().isShowing());
    }

    /** The router button gives the cloud the router's Wi-Fi, and with it this phone's devices. */
    void connect() {
        // The two dialogs that follow ask first for the SSID, then for the password, in that
        // order.
        list.smartLinkButton.performClick();
        Screens.answer(TestNetwork.SSID);
        Screens.answer("secret");
        // Returns once the dialog has closed and the list has groups, failing after 6 s.
        Screens.waitFor(() -> !list.getProgressDialog().isShowing() && list.groups.size() > 0);
    }

    @Test
    public void remoteListIsEmptyUntilConnectedThenOnlineOrAll() {
        switchToRemote();
        // Before connecting, remote mode shows its own empty text and hides both the all-on and
        // all-off buttons.
        assertEquals(string(R.string.list_canot_find_empty_retmote), list.emptyView.getText().toString());
        assertEquals(View.INVISIBLE, list.allOnButton.getVisibility());
        assertEquals(View.INVISIBLE, list.allOffButton.getVisibility());

        connect();
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  HF-LPB100-ZJ002", "  HF-LPB100-ZJ200"), DeviceListTest.rows(list));

        // With list.devices emptied, going to local and back to remote lists a third device,
        // ZJ001, whose state text starts with the offline word; the buttons reappear in local
        // mode.
        list.devices = new ArrayList();
        list.findViewById(R.id_activity_devicelist.rdbtnLocal).performClick();
        assertEquals(View.VISIBLE, list.allOnButton.getVisibility());
        switchToRemote();
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  HF-LPB100-ZJ002", "  HF-LPB100-ZJ200", "  HF-LPB100-ZJ001"), DeviceListTest.rows(list));
        View offline = DeviceListTest.row(list, 3);
        assertEquals(string(R.string.list_offline), ((TextView) offline.findViewById(R.id.item_device_state)).getText().toString().split(" ")[0]);

        // With useOnlineService on, the same round trip lists only ZJ002 and ZJ200 again, without
        // the offline ZJ001.
        RemoteSettings.useOnlineService = true;
        list.devices = new ArrayList();
        list.findViewById(R.id_activity_devicelist.rdbtnLocal).performClick();
        switchToRemote();
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  HF-LPB100-ZJ002", "  HF-LPB100-ZJ200"), DeviceListTest.rows(list));
    }

    @Test
    public void connectErrorsShowTheirText() {
        // The dialog is shown first so the wait below has something to see close; without it the
        // wait would pass at once.
        list.showProgressDialog("");
        // An empty password is refused with the message checked below.
        new ConnectTask(list, TestNetwork.SSID, "").execute(new Object[0]);
        Screens.waitFor(() -> !list.getProgressDialog().isShowing());
        assertEquals("The router's Wi-Fi name and password are needed", Screens.alertMessage());
    }

    @Test
    public void aRemoteDeviceOpensItsScreenAndIsControlledThroughTheCloud() {
        switchToRemote();
        connect();
        // Row 1 is ZJ002, the UFO device; the remote screen gets its MAC instead of its IP.
        DeviceListTest.row(list, 1).performClick();
        Screens.waitFor(() -> !list.getProgressDialog().isShowing());
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(TabRGBWUFOActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("IsRemoteControl", false));
        assertEquals(Arrays.asList(TestNetwork.UFO_MAC), intent.getStringArrayListExtra("AddressList"));

        // The UFO is switched off over the local network first, and the 300 ms pause lets that
        // arrive, so the screen's later click must turn it on.
        CommandSender.getInstance().sendData(TestNetwork.UFO, CctCommandBuilder.buildPowerCommand(false, false));
        TestNetwork.sleep(300);
        TabRGBWUFOActivity screen = Robolectric.buildActivity(TabRGBWUFOActivity.class, intent).setup().get();
        Screens.waitFor(() -> !screen.loadingIndicator.isShowing());
        // Clicking child 1 of the head view must switch power on, both in the screen and on the
        // device itself.
        screen.getHeadView().getChildAt(1).performClick();
        Screens.waitFor(() -> !screen.isLoading());
        assertTrue(screen.getHeadView().isPowerOn());
        assertTrue(TestNetwork.state(TestNetwork.UFO).isPowerOn());
        LEDCoolWhileFragment white = (LEDCoolWhileFragment) screen.getSupportFragmentManager().findFragmentByTag("white");
        white.warmButton.performClick();
        Screens.waitFor(() -> !screen.isLoading());
        // The mask reads the level as unsigned, so a stored byte of -1 compares as 255.
        assertEquals(255, TestNetwork.state(TestNetwork.UFO).level & 0xFF);

        // After a reload row 3 is the offline ZJ001: no screen starts and the alert begins with
        // the no-response text; the rows are added to the failure message.
        list.devices = new ArrayList();
        list.findViewById(R.id_activity_devicelist.rdbtnLocal).performClick();
        switchToRemote();
        DeviceListTest.row(list, 3).performClick();
        Screens.waitFor(() -> !list.getProgressDialog().isShowing());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        assertTrue(Screens.alertMessage() + DeviceListTest.rows(list), Screens.alertMessage().startsWith("The device does not respond"));
    }

    @Test
    public void remoteDevicesAreRenamedAndOfflineOnesDeleted() {
        switchToRemote();
        connect();
        list.devices = new ArrayList();
        list.findViewById(R.id_activity_devicelist.rdbtnLocal).performClick();
        switchToRemote();
        // Renaming goes through the cloud behind the progress dialog, and ZJ002 then shows as
        // Porch.
        DeviceListTest.row(list, 1).performLongClick();
        Screens.choose(string(R.string.txt_Rename));
        Screens.answer("Porch");
        Screens.waitFor(() -> !list.getProgressDialog().isShowing());
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  Porch", "  HF-LPB100-ZJ200", "  HF-LPB100-ZJ001"), DeviceListTest.rows(list));

        // Online ZJ200 at row 2 offers no delete; offline ZJ001 at row 3 does, and it leaves the
        // list at once and stays gone after the dialog closes.
        DeviceListTest.row(list, 2).performLongClick();
        assertFalse(hasText(string(R.string.txt_delete)));
        DeviceListTest.row(list, 3).performLongClick();
        Screens.choose(string(R.string.txt_delete));
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  Porch", "  HF-LPB100-ZJ200"), DeviceListTest.rows(list));
        Screens.waitFor(() -> !list.getProgressDialog().isShowing());
        assertEquals(Arrays.asList(string(R.string.list_ungrouped), "  Porch", "  HF-LPB100-ZJ200"), DeviceListTest.rows(list));
    }

    static boolean hasText(String text) {
        // True when any view in the latest popup shows this text; used to prove a menu entry is
        // absent.
        ArrayList<View> found = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void routerSetUpHandsTheCredentialsToTheDevice() {
        AppPreferences prefs = AppPreferences.getInstance();
        // The password remembered for the SSID is prefilled into the setup screen.
        prefs.setRememberWifiPassword(TestNetwork.SSID, "old");
        DeviceInfo device = CommandSender.getInstance().getDevice(TestNetwork.CCT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetupAPRouterInitActivity.class);
        intent.putExtra("LedDeviceInfo", device);
        intent.putExtra("CurSSID", TestNetwork.SSID);
        SetupAPRouterInitActivity setup = Robolectric.buildActivity(SetupAPRouterInitActivity.class, intent).setup().get();
        assertEquals("old", setup.passwordEdit.getText().toString());
        // Confirming with a new password ends with the done text, replaces the remembered
        // password, clears the device's router flag and leaves RememberWifiInfo non-empty in the
        // default preferences.
        setup.passwordEdit.setText("secret");
        setup.findViewById(R.id.setup_btnConfirm).performClick();
        Screens.waitFor(() -> setup.resultView.getText().length() > 0);
        assertEquals(string(R.string.setup_done), setup.resultView.getText().toString());
        assertEquals("secret", prefs.getRememberWifiPassword(TestNetwork.SSID));
        assertFalse(prefs.isNeedToSettingToRouter(TestNetwork.CCT_MAC));
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(setup).getString("RememberWifiInfo", "").length() > 0);
    }
}
