package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Which frame each device type and protocol reaches, and the error texts of the codes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
    /**
     * Every address under test points here, so frames reach the recorder.
     */
    static final String RECORDER = "127.0.0.1";
    /**
     * Written by the recorder thread and read by the test thread, hence synchronized.
     */
    final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * Closed after each test, which makes accept() throw and so ends the recorder thread.
     */
    ServerSocket recorder;

    /** A device port on this machine that keeps every frame it is sent. */
    @Before
    public void record() throws IOException {
        Screens.standIns();
        recorder = new ServerSocket();
        // Reuse lets the next test bind 5577 again right after this one closes it.
        recorder.setReuseAddress(true);
        recorder.bind(new java.net.InetSocketAddress(InetAddress.getByName(RECORDER), 5577));
        // One frame per connection: bytes are read in 64-byte chunks until the sender closes its
        // end, then stored whole.
        new Thread(() -> {
            try {
                while (true) {
                    try (Socket link = recorder.accept(); InputStream in = link.getInputStream()) {
                        ByteArrayOutputStream frame = new ByteArrayOutputStream();
                        byte[] buffer = new byte[64];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            frame.write(buffer, 0, n);
                        }
                        frames.add(frame.toByteArray());
                    }
                }
            } catch (IOException closed) {
            }
        }).start();
    }

    @After
    public void stop() throws IOException {
        recorder.close();
    }

    byte[] next() {
        // Polls for up to 40 x 50 ms = 2 s; returns null if nothing came, which fails the array
        // comparison.
        for (int i = 0; i < 40 && frames.isEmpty(); i++) {
            TestNetwork.sleep(50);
        }
        return frames.isEmpty() ? null : frames.remove(0);
    }

    static byte[] frame(int... bytes) {
        // Example: frame(0x45, 0x71, 1, 0x0F) is five bytes, the four given then
        // CctCommandBuilder.checksum over those four.
        byte[] frame = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        frame[bytes.length] = CctCommandBuilder.checksum(frame, bytes.length);
        return frame;
    }

    @Test
    public void levelFramesByDeviceType() {
        LEDCoolWhileFragment white = new LEDCoolWhileFragment();
        LEDCCT_BulbFragment bulb = new LEDCCT_BulbFragment();
        // Both send to the recorder; only deviceType changes per row.
        white.addresses = bulb.addresses = new String[]{RECORDER};
        // Each row holds device type, lead byte and second byte. 0x56 frames end after the levels,
        // 0x45 frames carry an extra 0x0F, and a level of 0.5 is expected as 127.
        int[][] whiteTypes = {{19, 0x56, 0x31}, {34, 0x45, 0x31}, {4, 0x45, 0x31}, {2, 0x45, 0x31}, {49, 0x45, 0x35}};
        for (int[] row : whiteTypes) {
            white.deviceType = row[0];
            LEDCoolWhileFragment.sendBrightness(white, 0.5f);
            byte[] expected = row[1] == 0x56 ? frame(0x56, row[2], 127, 0) : frame(0x45, row[2], 127, 0, 0x0F);
            assertArrayEquals("type " + row[0], expected, next());
        }
        int[][] bulbTypes = {{19, 0x56, 0x31}, {34, 0x45, 0x31}, {4, 0x45, 0x31}, {49, 0x45, 0x35}};
        for (int[] row : bulbTypes) {
            bulb.deviceType = row[0];
            // Two levels of 0.5 are expected as 127 then 128.
            LEDCCT_BulbFragment.sendLevels(bulb, 0.5f, 0.5f, 1f);
            byte[] expected = row[1] == 0x56 ? frame(0x56, row[2], 127, 128) : frame(0x45, row[2], 127, 128, 0x0F);
            assertArrayEquals("type " + row[0], expected, next());
        }
        // Types 68 and 50 must send nothing; the 300 ms pause gives a stray frame time to arrive
        // before the count.
        white.deviceType = bulb.deviceType = 68;
        LEDCoolWhileFragment.sendBrightness(white, 1f);
        LEDCCT_BulbFragment.sendLevels(bulb, 1f, 0f, 1f);
        bulb.deviceType = 50;
        LEDCCT_BulbFragment.sendLevels(bulb, 1f, 0f, 1f);
        TestNetwork.sleep(300);
        assertEquals(0, frames.size());
    }

    @Test
    public void powerFrameByProtocol() {
        // Each row pairs a protocol with the lead byte of its power frame; only 0x45 frames end in
        // 0x0F.
        int[][] protocolLead = {{2, 0x56}, {1, 0x57}, {3, 0x45}, {0, 0x45}};
        for (int[] row : protocolLead) {
            // A fresh brightness screen for device type 2 is opened per protocol.
            CtrlLEDBrightnessActivity screen = Screens.open(CtrlLEDBrightnessActivity.class, 2, row[0], false, RECORDER);
            screen.sendPower(true);
            assertArrayEquals(row[1] == 0x45 ? frame(0x45, 0x71, 1, 0x0F) : frame(row[1], 0x71, 1), next());
        }
    }

    @Test
    public void errorCodesShowTheirTexts() {
        CtrlLEDBrightnessActivity screen = Screens.open(CtrlLEDBrightnessActivity.class, 2, 3, false, RECORDER);
        LEDControlFragmentBase white = (LEDControlFragmentBase) screen.getSupportFragmentManager().findFragmentByTag("white");
        // Codes for which the activity and its white fragment show the same text.
        int[][] codeText = {{-1, R.string.led_errorcode_localneworkerror}, {-2, R.string.led_errorcode_localservererror},
                {3, R.string.led_errorcode_remote_sessiontimeout}, {4, R.string.led_errorcode_remote_devicenoreponse},
                {6, R.string.led_errorcode_remote_deviceoffline}};
        for (int[] row : codeText) {
            String text = RuntimeEnvironment.getApplication().getString(row[1]);
            screen.showError("x", row[0], "raw");
            assertEquals(text, Screens.alertMessage());
            white.showError("x", row[0], "raw");
            assertEquals(text, Screens.alertMessage());
        }
        // Code 5 differs: the activity shows the service-error text while the fragment shows the
        // raw text; the unlisted code 7 shows the raw text on the activity.
        screen.showError("x", 5, "raw");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.led_errorcode_remote_serviceerror), Screens.alertMessage());
        white.showError("x", 5, "raw");
        assertEquals("raw", Screens.alertMessage());
        screen.showError("x", 7, "other");
        assertEquals("other", Screens.alertMessage());
    }
}
