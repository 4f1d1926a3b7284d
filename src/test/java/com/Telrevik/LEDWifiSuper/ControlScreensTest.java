/*
 * Robolectric tests that open each device control screen through Screens.open, locally by IP
 * address or remotely by MAC. They work the screen's controls and read the resulting device state
 * from TestNetwork. scanned gets the CommandSender before each test, and a helper sends raw frames
 * straight to an address to set a device's state before a screen opens. Many checks read levels
 * back after fixed sleeps of 300 to 500 ms, so they depend on sends finishing within that time.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The device control screens, against the device and cloud relay stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ControlScreensTest {
    CommandSender sender;

    @Before
    public void scanned() {
        sender = Screens.standIns();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Frames go out in order; the 300 ms wait lets the device apply them before the caller opens a
     * screen.
     */
    void setStandIn(String address, byte[]... frames) {
        for (byte[] frame : frames) {
            sender.sendData(address, frame);
        }
        TestNetwork.sleep(300);
    }

    @Test
    public void everyScreenOpensForEachOfItsTypes() {
        // Each row gives the screen class, the device types it must open for, and the tab count it
        // must show. For example, TabCCTBlubActivity opened for type 19 must title its header
        // "TabCCTBlubActivity 19" and show 2 tabs.
        Object[][] screens = {
                {TabRGBWUFOActivity.class, new int[]{4}, 3}, {TabFishActivity.class, new int[]{128}, 1},
                {TabStripActivity.class, new int[]{129}, 1}, {TabLampHolderActivity.class, new int[]{160, 161}, 1},
                {TabRGBWBlubActivity.class, new int[]{20, 68, 84}, 1}, {TabCCTBlubActivity.class, new int[]{19, 34, 50}, 2},
                {TabCCTALLActivity.class, new int[]{18, 3}, 2}, {TabRGBCWSingleActivity.class, new int[]{21}, 1},
                {CtrlLEDBrightnessActivity.class, new int[]{2, 49}, 1}, {TabRGBMiniActivity.class, new int[]{1, 51}, 1}};
        for (Object[] screen : screens) {
            for (int type : (int[]) screen[1]) {
                for (boolean remote : new boolean[]{false, true}) {
                    Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
                    // Remote screens are addressed by UFO's MAC and local ones by its IP; every
                    // type is tried both ways, so a row with three types opens six screens.
                    LEDControlTabFragmentActivityBase activity = (LEDControlTabFragmentActivityBase) Screens.open(cls, type,
                            3, remote, remote ? TestNetwork.UFO_MAC : TestNetwork.UFO);
                    // The header's first child must show the class name and type, which ties the
                    // screen to the type it was opened for.
                    assertEquals(cls.getSimpleName() + " " + type, ((TextView) activity.getHeadView().getChildAt(0)).getText().toString());
                    assertEquals(cls.getSimpleName(), screen[2],
                            ((TabWidget) activity.findViewById(android.R.id.tabs)).getTabCount());
                }
            }
        }
    }

    @Test
    public void headerPowerLocallyAndThroughTheCloud() {
        // Starts the device off, so the click must switch it on.
        setStandIn(TestNetwork.CCT, CctCommandBuilder.buildPowerCommand(false, false));
        TabCCTBlubActivity local = Screens.open(TabCCTBlubActivity.class, 34, 3, false, TestNetwork.CCT);
        // Locally the header must show on at once, before the device itself is checked.
        local.getHeadView().getChildAt(1).performClick();
        assertTrue(local.getHeadView().isPowerOn());
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, true));

        setStandIn(TestNetwork.CCT, CctCommandBuilder.buildPowerCommand(false, false));
        TabCCTBlubActivity remote = Screens.open(TabCCTBlubActivity.class, 34, 3, true, TestNetwork.CCT_MAC);
        remote.getHeadView().getChildAt(1).performClick();
        // Through the cloud the screen shows loading until the reply comes, and only after that
        // does the header turn on.
        assertTrue(remote.isLoading());
        Screens.waitFor(() -> !remote.isLoading());
        assertTrue(remote.getHeadView().isPowerOn());
        // Checked without waiting: the test expects the device to be on by the time loading ends.
        assertTrue(TestNetwork.state(TestNetwork.CCT).isPowerOn());

        // A MAC that matches no device, so the cloud path must end in the device-offline alert.
        TabCCTBlubActivity unknown = Screens.open(TabCCTBlubActivity.class, 34, 3, true, "AC:CF:23:00:00:99");
        unknown.getHeadView().getChildAt(1).performClick();
        Screens.waitFor(() -> !unknown.isLoading());
        assertEquals(string(R.string.led_errorcode_remote_deviceoffline), Screens.alertMessage());
    }

    @Test
    public void whiteLevelFromWheelAndButtons() {
        CtrlLEDBrightnessActivity local = Screens.open(CtrlLEDBrightnessActivity.class, 2, 2, false, TestNetwork.CCT);
        LEDCoolWhileFragment white = (LEDCoolWhileFragment) local.getSupportFragmentManager().findFragmentByTag("white");
        // 90 on a wheel whose full value is 180 reads 50%; warmButton below sets 180 and shows
        // 100%.
        Screens.touchWheel(white.brightnessWheel, 90);
        assertEquals("50%", white.lightValue.getText().toString());
        TestNetwork.sleep(300);
        // & 0xFF keeps the low eight bits as 0–255; 127 is half of 255 with the fraction dropped.
        assertEquals(127, TestNetwork.state(TestNetwork.CCT).level & 0xFF);
        white.warmButton.performClick();
        assertEquals("100%", white.lightValue.getText().toString());
        assertEquals(180, white.brightnessWheel.getValue());
        TestNetwork.sleep(300);
        assertEquals(255, TestNetwork.state(TestNetwork.CCT).level & 0xFF);

        CtrlLEDBrightnessActivity remote = Screens.open(CtrlLEDBrightnessActivity.class, 49, 3, true, TestNetwork.CCT_MAC);
        LEDCoolWhileFragment remoteWhite = (LEDCoolWhileFragment) remote.getSupportFragmentManager().findFragmentByTag("white");
        // A remote black press must bring the level to 0 once loading ends.
        remoteWhite.blackButton.performClick();
        assertTrue(remote.isLoading());
        Screens.waitFor(() -> !remote.isLoading());
        assertEquals(0, TestNetwork.state(TestNetwork.CCT).level & 0xFF);
    }

    @Test
    public void warmCoolLevelsShareOneByteAndTheQueuedTypeGoesThroughTheTask() {
        TabCCTBlubActivity local = Screens.open(TabCCTBlubActivity.class, 34, 3, false, TestNetwork.CCT);
        LEDCCT_BulbFragment bulb = (LEDCCT_BulbFragment) local.getSupportFragmentManager().findFragmentByTag("warmcool");
        // With the slider at 100 and the wheel at half, the two levels split 255 into 127 and 128.
        bulb.seekBar.setProgress(100);
        Screens.touchWheel(bulb.brightnessWheel, 90);
        assertEquals("50%", bulb.warmValue.getText().toString());
        TestNetwork.sleep(300);
        Frame frame = TestNetwork.state(TestNetwork.CCT);
        assertEquals(127, frame.level & 0xFF);
        assertEquals(128, frame.secondLevel & 0xFF);

        // Type 50 gets a commandTask, which the warm press must go through; the longer 500 ms wait
        // allows for it.
        TabCCTBlubActivity queued = Screens.open(TabCCTBlubActivity.class, 50, 3, false, TestNetwork.CCT);
        LEDCCT_BulbFragment queuedBulb = (LEDCCT_BulbFragment) queued.getSupportFragmentManager().findFragmentByTag("warmcool");
        assertTrue(queuedBulb.commandTask != null);
        queuedBulb.warmButton.performClick();
        TestNetwork.sleep(500);
        frame = TestNetwork.state(TestNetwork.CCT);
        assertEquals(0, frame.level & 0xFF);
        assertEquals(255, frame.secondLevel & 0xFF);
    }

    @Test
    public void cctShortcutsSendPresetsAndKeepUserSlots() {
        TabCCTALLActivity screen = Screens.open(TabCCTALLActivity.class, 18, 3, false, TestNetwork.CCT);
        LEDCCT_ALLShortcutFragment shortcuts = (LEDCCT_ALLShortcutFragment) screen.getSupportFragmentManager().findFragmentByTag("shortcuts");
        // A preset slot sends at once; this one gives level 255.
        shortcuts.presetLayoutRow1Col4.performClick();
        TestNetwork.sleep(300);
        assertEquals(255, TestNetwork.state(TestNetwork.CCT).level & 0xFF);

        // An unsaved user slot answers a short press with the note toast.
        shortcuts.shortcutLayout2.performClick();
        assertEquals(string(R.string.CCTShort_PressNote), ShadowToast.getTextOfLatestToast());

        // A long press opens the slot editor as a popup window, read back here as the latest
        // popup.
        shortcuts.shortcutLayout2.performLongClick();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((android.widget.EditText) popup.getContentView().findViewById(R.id.uc_pop_cct_shortcut_txtName)).setText("Evening");
        ((android.widget.SeekBar) popup.getContentView().findViewById(R.id.uc_pop_cct_shortcut_seekBarWarm)).setProgress(40);
        ((android.widget.SeekBar) popup.getContentView().findViewById(R.id.uc_pop_cct_shortcut_seekBarCool)).setProgress(60);
        popup.getContentView().findViewById(R.id.uc_pop_cct_shortcut_btnConfirm).performClick();
        // Slider progress 40 of 100 is stored as the fraction 0.4.
        assertEquals(0.4f, AppPreferences.getInstance().getCctShortcutWarmValue(2), 0.001f);
        assertEquals("Evening", shortcuts.shortcutLabel2.getText().toString());
        // The slot image must be a new bitmap, not the shared shortcutBitmap object.
        assertNotSame(shortcuts.shortcutBitmap, ((android.graphics.drawable.BitmapDrawable) shortcuts.shortcutImage2.getDrawable()).getBitmap());

        shortcuts.shortcutLayout2.performClick();
        TestNetwork.sleep(300);
        Frame frame = TestNetwork.state(TestNetwork.CCT);
        // The saved slot sends 153, which is 60% of 255, and 102, which is 40%; so level follows
        // the cool slider here and secondLevel the warm one.
        assertEquals(153, frame.level & 0xFF);
        assertEquals(102, frame.secondLevel & 0xFF);

        // A fresh screen still shows the name, so the name outlives the screen.
        TabCCTALLActivity again = Screens.open(TabCCTALLActivity.class, 18, 3, false, TestNetwork.CCT);
        LEDCCT_ALLShortcutFragment reopened = (LEDCCT_ALLShortcutFragment) again.getSupportFragmentManager().findFragmentByTag("shortcuts");
        assertEquals("Evening", reopened.shortcutLabel2.getText().toString());
    }

    @Test
    public void cctProfilesSendStoredOrDefaultLevelsAndKeepCustomSlots() {
        TabCCTBlubActivity screen = Screens.open(TabCCTBlubActivity.class, 34, 3, false, TestNetwork.CCT);
        // Switches tab and then idles, so the profiles fragment is attached before it is looked
        // up.
        screen.selectTab("profiles");
        Screens.idle();
        LEDCCT_ProfilesLightFragment profiles = (LEDCCT_ProfilesLightFragment) screen.getSupportFragmentManager().findFragmentByTag("profiles");
        profiles.layoutCct22.performClick();
        TestNetwork.sleep(300);
        Frame frame = TestNetwork.state(TestNetwork.CCT);
        // Slot 22 with nothing saved sends 127 and 128.
        assertEquals(127, frame.level & 0xFF);
        assertEquals(128, frame.secondLevel & 0xFF);

        profiles.layoutCct21.performLongClick();
        android.view.View dialog = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // For slot 21 the editor's pattern label must be the TaB_CCT_repast string.
        assertEquals(string(R.string.TaB_CCT_repast), ((TextView) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvPattern)).getText().toString());
        ((android.widget.SeekBar) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarWarm)).setProgress(60);
        ((android.widget.SeekBar) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarLuminance)).setProgress(50);
        dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnConfirm).performClick();
        // Warm 60 is stored, and cool is stored as its complement, 100 − 60 = 40.
        assertEquals(60, AppPreferences.getInstance().getCctProfilesLightWarmValue(21));
        assertEquals(40, AppPreferences.getInstance().getCctProfilesLightCoolValue(21));
        TestNetwork.sleep(300);
        frame = TestNetwork.state(TestNetwork.CCT);
        // Saving also sends: 40% and 60% of a 50% brightness give 51 and 77, which add up to 128.
        assertEquals(51, frame.level & 0xFF);
        assertEquals(77, frame.secondLevel & 0xFF);
        // Reopened, the saved slot shows where it was saved from, not its preset.
        profiles.layoutCct21.performLongClick();
        dialog = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(60, ((android.widget.SeekBar) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarWarm)).getProgress());
        // The cool label shows the stored complement, 40%.
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightCool)).getText().toString());
        dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnCancel).performClick();

        // Before it is saved, custom slot 1 answers a short press with the note toast.
        profiles.layoutCctCs1.performClick();
        assertEquals(string(R.string.CCTShort_PressNote), ShadowToast.getTextOfLatestToast());
        profiles.layoutCctCs1.performLongClick();
        dialog = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_txtDiyName)).setText("Evening");
        ((android.widget.SeekBar) dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_seekBarWarm)).setProgress(70);
        dialog.findViewById(R.id.uc_pop_custom_cct_profileslight_btnConfirm).performClick();
        assertEquals("Evening", profiles.cs1Text.getText().toString());
        assertEquals("Evening", AppPreferences.getInstance().getCctProfilesLightCustomName(1));
        profiles.layoutCctCs1.performClick();
        TestNetwork.sleep(300);
        frame = TestNetwork.state(TestNetwork.CCT);
        // Warm 70 at full brightness sends 76 and 179, which add up to 255.
        assertEquals(76, frame.level & 0xFF);
        assertEquals(179, frame.secondLevel & 0xFF);

        // With the values set here the press shows the error toast, and the device keeps the 76
        // from the last send.
        AppPreferences.getInstance().setCctProfilesLightValues(22, 80, 80, 100, 0);
        profiles.layoutCct22.performClick();
        assertEquals(string(R.string.str_deteerror), ShadowToast.getTextOfLatestToast());
        TestNetwork.sleep(300);
        assertEquals(76, TestNetwork.state(TestNetwork.CCT).level & 0xFF);
    }

    @Test
    public void rgbScreensLoadTheDeviceStateLocallyAndThroughTheCloud() {
        // Sets the device on with 170 and 85 before the screen opens, so the screen must load that
        // state rather than assume one.
        setStandIn(TestNetwork.UFO, CctCommandBuilder.buildPowerCommand(true, false),
                CctCommandBuilder.buildWarmCoolCommand(170, 85, false));
        TabRGBWUFOActivity ufo = Screens.open(TabRGBWUFOActivity.class, 4, 1, false, TestNetwork.UFO);
        Screens.waitFor(() -> !ufo.loadingIndicator.isShowing());
        assertTrue(ufo.getPowerSwitch().isPowerOn());
        LEDCoolWhileFragment white = (LEDCoolWhileFragment) ufo.getSupportFragmentManager().findFragmentByTag("white");
        // 85 of 255 reads 33%.
        assertEquals("33%", white.lightValue.getText().toString());

        TabRGBWUFOActivity remote = Screens.open(TabRGBWUFOActivity.class, 4, 1, true, TestNetwork.UFO_MAC);
        Screens.waitFor(() -> !remote.loadingIndicator.isShowing());
        assertTrue(remote.getPowerSwitch().isPowerOn());
        remote.selectTab("warmcool");
        LEDCCT_BulbFragment bulb = (LEDCCT_BulbFragment) remote.getSupportFragmentManager().findFragmentByTag("warmcool");
        // 170 of 255 reads 67%, and 170 + 85 = 255 puts the slider at 100.
        assertEquals("67%", bulb.warmValue.getText().toString());
        assertEquals(100, bulb.seekBar.getProgress());

        Class[] others = {TabStripActivity.class, TabRGBMiniActivity.class, TabRGBWBlubActivity.class};
        for (Class cls : others) {
            for (boolean isRemote : new boolean[]{false, true}) {
                // Each class is opened with type 4, locally and remotely, and must load the power
                // state; the cast requires each to be a TabRGBWUFOActivity.
                TabRGBWUFOActivity screen = (TabRGBWUFOActivity) Screens.open(cls, 4, 1, isRemote,
                        isRemote ? TestNetwork.UFO_MAC : TestNetwork.UFO);
                Screens.waitFor(() -> !screen.loadingIndicator.isShowing());
                assertTrue(cls.getSimpleName(), screen.getPowerSwitch().isPowerOn());
            }
        }

        // A MAC that matches no device, so loading must end in the offline alert.
        TabRGBWUFOActivity unknown = Screens.open(TabRGBWUFOActivity.class, 4, 1, true, "AC:CF:23:00:00:99");
        Screens.waitFor(() -> !unknown.loadingIndicator.isShowing());
        assertEquals(string(R.string.led_errorcode_remote_deviceoffline), Screens.alertMessage());
    }
}
