/*
 * Drives the timer and custom-mode editors through Robolectric and checks the result on the device
 * itself. editor opens an editor from a control screen's menu, pick fills and confirms the popup
 * picker, and timers reads the device's stored timer list over TCP, so assertions compare real
 * bytes. editorFor opens TimerEditActivity directly for a chosen type and protocol. Several tests
 * write to the CCT device, so later reads see earlier writes unless a test resets them first.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.Telrevik.LEDWifiSuper.b.a.TimerEntry;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timer editors and the custom mode editor, opened from the control screens' menus. */
@RunWith(RobolectricTestRunner.class)
public class TimerEditorsTest {

    @Before
    public void scanned() {
        // Runs before every test, so the screens opened below know the scanned devices.
        Screens.standIns();
    }

    /** The stand-in's timers: [list command, count, entries...]. */
    static byte[] timers(String address) throws Exception {
        // Connects to the device on port 5577; try-with-resources closes stream and socket even if
        // reading throws.
        try (Socket link = new Socket(address, 5577); InputStream in = link.getInputStream()) {
            // A silent device ends in SocketTimeoutException after 3 s rather than hanging the
            // test.
            link.setSoTimeout(3000);
            byte[] query = {0x45, 0x22, 0x0F, 0};
            query[3] = CctCommandBuilder.checksum(query, 3);
            link.getOutputStream().write(query);
            byte[] reply = new byte[64];
            // Takes whatever one read returns, up to 64 bytes. If the link closes first, read
            // returns -1 and copyOf below throws NegativeArraySizeException.
            int size = in.read(reply);
            // Drops the final byte, so a list with no timers comes back as just the command byte
            // and a zero count.
            return Arrays.copyOf(reply, size - 1);
        }
    }

    /** The editor a control screen's menu entry opens. */
    static <T extends Activity> T editor(Activity screen, int menuItem, Class<T> cls) {
        // The menu item id picks the editor. If nothing was started, intent is null and the next
        // line throws.
        shadowOf(screen).clickMenuItem(menuItem);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Sets the latest picker's bars and confirms it. */
    static void pick(int... values) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LinearLayout bars = (LinearLayout) content.findViewById(R.id.uc_pop_picker_bars);
        assertEquals(values.length, bars.getChildCount());
        for (int i = 0; i < values.length; i++) {
            View bar = bars.getChildAt(i);
            // A checkbox takes any non-zero value as checked; every other bar must be a SeekBar
            // and takes the value as progress.
            if (bar instanceof CheckBox) {
                ((CheckBox) bar).setChecked(values[i] != 0);
            } else {
                ((SeekBar) bar).setProgress(values[i]);
            }
        }
        content.findViewById(R.id.uc_pop_picker_btnConfirm).performClick();
    }

    static byte[] entry(int... bytes) {
        byte[] entry = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Narrowing keeps the low eight bits, so 200 becomes the same signed byte the device
            // returns.
            entry[i] = (byte) bytes[i];
        }
        return entry;
    }

    @Test
    public void aTimerIsEditedAndSavedLocallyAndThroughTheCloud() throws Exception {
        TabCCTBlubActivity screen = Screens.open(TabCCTBlubActivity.class, 34, 3, false, TestNetwork.CCT);
        TimerEditActivity timer = editor(screen, 1, TimerEditActivity.class);
        TimePicker time = (TimePicker) timer.findViewById(R.id.timer_timePicker);
        time.setHour(7);
        time.setMinute(30);
        ((CheckBox) timer.findViewById(R.id.timer_ckRepeat)).setChecked(true);
        assertEquals(View.VISIBLE, timer.weekdayPanel.getVisibility());
        timer.findViewById(R.id.timer_btnDays).performClick();
        // Checking boxes 0 and 4 sets day-mask bits 0 and 4, giving 17, the sixth byte of the
        // expected entry.
        pick(1, 0, 0, 0, 1, 0, 0);
        timer.findViewById(R.id.timer_btnAction).performClick();
        // The action bars' 40 and 200 appear in the expected entry right after 97.
        pick(40, 200);
        timer.findViewById(R.id.timer_btnSave).performClick();
        // Save only opens the confirm panel; the following Confirm click starts the save.
        assertEquals(View.VISIBLE, timer.confirmPanel.getVisibility());
        timer.findViewById(R.id.timer_btnConfirm).performClick();
        // Loading is still true right after Confirm, so the save runs off the main thread and
        // waitFor polls until the editor finishes.
        assertTrue(timer.isLoading());
        Screens.waitFor(timer::isFinishing);
        assertEquals(1, shadowOf(timer).getResultCode());
        // The entry reads back with 7 and 30 from the picker, the day mask 17 and the action
        // values 40 and 200.
        byte[] expected = entry(0x21, 1, 1, 7, 30, 17, 3, 97, 40, 200, 0, 0, 0, 0, 0);
        assertArrayEquals(expected, timers(TestNetwork.CCT));

        // Clearing the device's timers first means the matching read below can only come from the
        // second save, not the first.
        setStandIn(CctCommandBuilder.buildTimerCommand(new java.util.ArrayList()));
        TabCCTBlubActivity remote = Screens.open(TabCCTBlubActivity.class, 34, 3, true, TestNetwork.CCT_MAC);
        TimerEditActivity remoteTimer = editor(remote, 1, TimerEditActivity.class);
        ((TimePicker) remoteTimer.findViewById(R.id.timer_timePicker)).setHour(7);
        ((TimePicker) remoteTimer.findViewById(R.id.timer_timePicker)).setMinute(30);
        // The schedule is set on the model directly, giving the same day mask 17 without the day
        // picker.
        remoteTimer.timer.setSchedule(7, 30, new boolean[]{true, false, false, false, true, false, false});
        remoteTimer.timer.setRepeat(true);
        remoteTimer.findViewById(R.id.timer_btnAction).performClick();
        pick(40, 200);
        remoteTimer.findViewById(R.id.timer_btnSave).performClick();
        remoteTimer.findViewById(R.id.timer_btnConfirm).performClick();
        Screens.waitFor(remoteTimer::isFinishing);
        assertArrayEquals(expected, timers(TestNetwork.CCT));

        // No device on the test network has this MAC, so the save cannot reach anything.
        TabCCTBlubActivity unknown = Screens.open(TabCCTBlubActivity.class, 34, 3, true, "AC:CF:23:00:00:99");
        TimerEditActivity failing = editor(unknown, 1, TimerEditActivity.class);
        failing.findViewById(R.id.timer_btnSave).performClick();
        failing.findViewById(R.id.timer_btnConfirm).performClick();
        // Waits for loading to end rather than for finishing, since the assertion reads the alert
        // this editor shows.
        Screens.waitFor(() -> !failing.isLoading());
        assertTrue(Screens.alertMessage(), Screens.alertMessage().endsWith("(6)"));
    }

    /**
     * Writes a raw frame straight to the CCT device, bypassing the editors. The 300 ms pause lets
     * it take effect before anything reads back.
     */
    void setStandIn(byte[] frame) {
        com.Telrevik.LEDWifiSuper.b.CommandSender.getInstance().sendData(TestNetwork.CCT, frame);
        TestNetwork.sleep(300);
    }

    @Test
    public void aTimerIsDeletedOrLeftAsItWas() throws Exception {
        // Seeds one default timer, so the cancel case can show the count stays 1.
        setStandIn(CctCommandBuilder.buildTimerCommand(TimerEditActivity.timersOf(new TimerEntry())));
        TabCCTBlubActivity screen = Screens.open(TabCCTBlubActivity.class, 34, 3, false, TestNetwork.CCT);
        TimerEditActivity cancelled = editor(screen, 1, TimerEditActivity.class);
        // Cancel finishes at once without a save, hence no waitFor; the fixed pause covers any
        // late write before the count is read.
        cancelled.findViewById(R.id.timer_btnCancel).performClick();
        assertTrue(cancelled.isFinishing());
        TestNetwork.sleep(300);
        assertEquals(1, timers(TestNetwork.CCT)[1]);

        TimerEditActivity deleting = editor(screen, 1, TimerEditActivity.class);
        deleting.findViewById(R.id.timer_btnDelete).performClick();
        Screens.waitFor(deleting::isFinishing);
        assertArrayEquals(entry(0x21, 0), timers(TestNetwork.CCT));
    }

    @Test
    public void lampHolderTimersKeepBrightnessColourAndSwitch() throws Exception {
        // The lamp holder editor also finishes immediately on confirm and delete, so this test
        // sleeps before each read instead of waiting.
        TabLampHolderActivity screen = Screens.open(TabLampHolderActivity.class, 160, 3, false, TestNetwork.CCT);
        TimerEditLampHolderActivity lamp = editor(screen, 1, TimerEditLampHolderActivity.class);
        ((TimePicker) lamp.findViewById(R.id.lamp_timePicker)).setHour(21);
        ((TimePicker) lamp.findViewById(R.id.lamp_timePicker)).setMinute(5);
        lamp.brightnessSeekBar.setProgress(50);
        // The listener is called by hand with fromUser true, as a drag would, and the label must
        // then read 50%.
        shadowOf(lamp.brightnessSeekBar).getOnSeekBarChangeListener().onProgressChanged(lamp.brightnessSeekBar, 50, true);
        assertEquals("50%", lamp.brightnessText.getText().toString());
        lamp.findViewById(R.id.lamp_btnColor).performClick();
        pick(200, 80);
        lamp.onBox.setChecked(false);
        assertTrue(lamp.summary.getText().toString(), lamp.summary.getText().toString().contains("off"));
        lamp.brightnessSeekBar.setProgress(90);
        lamp.findViewById(R.id.lamp_btnRefresh).performClick();
        // Refresh puts the bar back to 50, dropping the 90 set just before it.
        assertEquals(50, lamp.brightnessSeekBar.getProgress());
        lamp.findViewById(R.id.lamp_btnConfirm).performClick();
        assertTrue(lamp.isFinishing());
        TestNetwork.sleep(300);
        // 21 and 5 are the picked hour and minute; the count 1 shows a single stored timer.
        assertArrayEquals(entry(0x25, 1, 0, 21, 5, 0, 127, 100, 80), timers(TestNetwork.CCT));

        TimerEditLampHolderActivity deleting = editor(screen, 1, TimerEditLampHolderActivity.class);
        deleting.findViewById(R.id.lamp_btnDelete).performClick();
        TestNetwork.sleep(300);
        assertArrayEquals(entry(0x25, 0), timers(TestNetwork.CCT));
    }

    @Test
    public void customModeSendsItsBrightnessWhenTheBarIsLetGo() {
        TabRGBWUFOActivity screen = Screens.open(TabRGBWUFOActivity.class, 4, 1, false, TestNetwork.UFO);
        CustomEditModeActivity custom = editor(screen, 2, CustomEditModeActivity.class);
        // The label shows progress plus one, so 49 reads as "50", and 50 is also what the device
        // ends up holding.
        custom.brightnessBar.setProgress(49);
        assertEquals("50", custom.brightnessText.getText().toString());
        // The release callback is fired by hand, since no real touch occurs; the level is only
        // checked after it.
        shadowOf(custom.brightnessBar).getOnSeekBarChangeListener().onStopTrackingTouch(custom.brightnessBar);
        TestNetwork.sleep(300);
        assertEquals(50, TestNetwork.state(TestNetwork.UFO).level & 0xFF);
    }

    /**
     * Opens the timer editor straight from an intent, without a control screen, for one address
     * and the given device type and protocol.
     */
    static TimerEditActivity editorFor(int type, int protocol, String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerEditActivity.class);
        intent.putStringArrayListExtra("AddressList", new java.util.ArrayList<String>(Arrays.asList(address)));
        intent.putExtra("DeviceType", type);
        intent.putExtra("ProtocalType", protocol);
        intent.putExtra("MinDeviceVersion", 2);
        return Robolectric.buildActivity(TimerEditActivity.class, intent).setup().get();
    }

    @Test
    public void repeatOffKeepsOrClearsTheWeekdays() {
        // Type 20 forgets the days once repeat is unchecked; type 34 brings them back when repeat
        // is checked again.
        for (int type : new int[]{20, 34}) {
            TimerEditActivity editor = editorFor(type, 3, TestNetwork.CCT);
            CheckBox repeat = (CheckBox) editor.findViewById(R.id.timer_ckRepeat);
            repeat.setChecked(true);
            editor.findViewById(R.id.timer_btnDays).performClick();
            // Boxes 1 and 6 give mask 0b1000010, which is 66.
            pick(0, 1, 0, 0, 0, 0, 1);
            assertEquals(0b1000010, editor.timer.getDayMask());
            repeat.setChecked(false);
            assertEquals(View.GONE, editor.weekdayPanel.getVisibility());
            assertEquals(0, editor.timer.getDayMask());
            repeat.setChecked(true);
            assertEquals("type " + type, type == 20 ? 0 : 0b1000010, editor.timer.getDayMask());
        }
    }

    @Test
    public void eachActionFillsItsChannelSlots() {
        // Each row holds a device type, values for its action bars and the six colour bytes they
        // must produce. The bar count differs per type, and types 34 and 49 put 97 in the first
        // slot.
        Object[][] typeBarsColour = {{4, new int[]{1, 2, 3, 4}, entry(1, 2, 3, 4, 0, 0)},
                {34, new int[]{40, 200}, entry(97, 40, 200, 0, 0, 0)}, {18, new int[]{1, 2, 3, 4}, entry(1, 2, 3, 4, 0, 0)},
                {21, new int[]{1, 2, 3, 4, 5}, entry(1, 2, 3, 4, 5, 0)}, {128, new int[]{1, 2, 3, 4, 5, 6}, entry(1, 2, 3, 4, 5, 6)},
                {49, new int[]{9}, entry(97, 0, 0, 0, 9, 0)}};
        for (Object[] row : typeBarsColour) {
            TimerEditActivity editor = editorFor((Integer) row[0], 3, TestNetwork.CCT);
            editor.findViewById(R.id.timer_btnAction).performClick();
            pick((int[]) row[1]);
            assertArrayEquals("type " + row[0], (byte[]) row[2], editor.timer.color);
        }
        // Type 51 takes a hue and a saturation instead of colour slots, and switches the timer's
        // action to 2.
        TimerEditActivity scene = editorFor(51, 3, TestNetwork.CCT);
        scene.findViewById(R.id.timer_btnAction).performClick();
        pick(300, 70);
        assertEquals(300, scene.timer.hue);
        assertEquals(70, scene.timer.saturation);
        assertEquals(2, scene.timer.action);
    }

    @Test
    public void timerFramesFollowTheProtocol() throws Exception {
        // Each row gives a protocol and a type, and in its last column the command byte the stored
        // list must start with.
        int[][] protocolTypeLeadCommand = {{2, 4, 0x56, 0x21}, {1, 4, 0x57, 0x21}, {3, 34, 0x45, 0x21}, {3, 21, 0x45, 0x25}};
        for (int[] row : protocolTypeLeadCommand) {
            TimerEditActivity editor = editorFor(row[1], row[0], TestNetwork.CCT);
            // An all-false week sets no day bit, and bytes 3 and 4 of the stored entry carry 6 and
            // 45.
            editor.timer.setSchedule(6, 45, new boolean[7]);
            editor.findViewById(R.id.timer_btnSave).performClick();
            editor.findViewById(R.id.timer_btnConfirm).performClick();
            Screens.waitFor(editor::isFinishing);
            byte[] stored = timers(TestNetwork.CCT);
            assertEquals(row[3], stored[0]);
            assertEquals(1, stored[1]);
            // Each save leaves exactly one timer. The list is 15 bytes long for command 0x21 and 9
            // for 0x25, counting the command and count bytes.
            assertEquals(row[3] == 0x21 ? 15 : 9, stored.length);
            assertEquals(6, stored[3]);
            assertEquals(45, stored[4]);
        }
        TimerEntry timer = new TimerEntry();
        timer.setSchedule(6, 45, new boolean[7]);
        // Builds frames directly, without an editor, to compare the two builders on the same
        // one-timer list.
        byte[] v1 = com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1.buildTimerCommand(TimerEditActivity.timersOf(timer));
        byte[] cct = CctCommandBuilder.buildTimerCommand(TimerEditActivity.timersOf(timer));
        assertEquals(0x56, v1[0]);
        assertEquals(v1.length + 1, cct.length);
        assertEquals(0x0F, cct[cct.length - 2]);
    }
}
