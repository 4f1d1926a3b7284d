/*
 * Exercises the device package both against the devices on the test network and in isolation. It
 * covers CommandSender setup and sending, the blocking state loaders and their timeout,
 * PeriodicSender's queue, the model-type and level tables, PacketSession's joining of reads,
 * StateDecoder's checks, UdpClient restarts and DeviceScanner's filtering. The Recording
 * subclasses replace the network end with lists, so queue order and joined packets can be
 * inspected directly.
 */
package com.Telrevik.LEDWifiSuper.b;

import com.Telrevik.LEDWifiSuper.Common.DeviceUtils;
import com.Telrevik.LEDWifiSuper.Screens;
import com.Telrevik.LEDWifiSuper.TestNetwork;
import com.Telrevik.LEDWifiSuper.b.a.BaseResponse;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.a.ExtendedSettings;
import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.ExtendedStateLoader;
import com.Telrevik.LEDWifiSuper.b.command.StateDecoder;
import com.Telrevik.LEDWifiSuper.b.command.StateLoader;
import com.Telrevik.LEDWifiSuper.b.command.StateLoaderV1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The device package: sending, state loading, queued sending and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCoreTest {
    static final String[] BOTH = {TestNetwork.UFO, TestNetwork.CCT};


    @Test
    public void initReadsTypesAndSendReachesEveryListedDevice() {
        // standIns returns the same singleton getInstance hands out, already filled from the scan:
        // the device at UFO at level 1, and the CCT bulb last at level 3.
        CommandSender sender = Screens.standIns();
        assertSame(sender, CommandSender.getInstance());
        assertEquals(TestNetwork.SSID, sender.getCurrentSsid());
        DeviceInfo ufo = sender.getDevice(TestNetwork.UFO);
        assertEquals(4, ufo.getType());
        assertEquals(1, ufo.getLevel());
        assertTrue(ufo.online);
        assertEquals(TestNetwork.CCT_MAC, sender.getLastDevice().getMacAddress());
        assertEquals(3, sender.getLastDevice().getLevel());

        // One send reaches every address in BOTH; each is then polled separately.
        sender.send(BOTH, CctCommandBuilder.buildPowerCommand(true, false));
        assertTrue(TestNetwork.waitForPower(TestNetwork.UFO, true));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, true));
        sender.sendData(TestNetwork.CCT, CctCommandBuilder.buildPowerCommand(false, false));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, false));
        // The UFO device stays on, so sendData reached only the one address.
        assertTrue(TestNetwork.state(TestNetwork.UFO).isPowerOn());

        sender.removeDevice(ufo);
        // Removing the UFO device leaves exactly the last device; reset then empties the list and
        // clears the last device too.
        assertEquals(Collections.singletonList(sender.getLastDevice()), new ArrayList(sender.getDevices()));
        sender.reset();
        assertTrue(sender.getDevices().isEmpty());
        assertNull(sender.getLastDevice());
    }

    @Test
    public void loadersReturnTheDeviceStateOrAnErrorWithinTheTimeout() throws InterruptedException {
        // Init with no devices, so the loaders below reach the CCT bulb by address alone.
        CommandSender sender = CommandSender.init(TestNetwork.SSID, Collections.emptyList());
        sender.sendData(TestNetwork.CCT, CctCommandBuilder.buildPowerCommand(true, false));
        // The values 20 and 200 come back as secondLevel 20 and level 200.
        sender.sendData(TestNetwork.CCT, CctCommandBuilder.buildWarmCoolCommand(20, 200, false));
        assertTrue(TestNetwork.waitForPower(TestNetwork.CCT, true));
        // Threads that existed before the loaders ran, so the check below only looks at threads
        // the loaders started.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());

        Result result = StateLoader.loadState(TestNetwork.CCT);
        assertEquals(0, result.getErrorCode());
        Frame frame = (Frame) result.getData();
        assertTrue(frame.isPowerOn());
        assertEquals(34, frame.deviceType.byteValue());
        assertEquals(200, frame.level & 0xFF);
        assertEquals(20, frame.secondLevel.byteValue());
        assertEquals(200, ((Frame) StateLoaderV1.loadState(TestNetwork.CCT).getData()).level & 0xFF);
        ExtendedSettings settings = (ExtendedSettings) ExtendedStateLoader.loadState(TestNetwork.CCT).getData();
        assertTrue(settings.isPowerOn());
        assertEquals(200, settings.getExtra());
        // Any new non-daemon thread named like a java.util.Timer thread must end within 1 s, since
        // a live non-daemon thread keeps the JVM from exiting.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t) && t.getName().startsWith("Timer-") && !t.isDaemon()) { t.join(1000); assertFalse("heartbeat timer left running", t.isAlive()); }

        long start = System.currentTimeMillis();
        result = StateLoader.loadState(TestNetwork.NOBODY);
        long took = System.currentTimeMillis() - start;
        assertEquals(-1, result.getErrorCode());
        assertNull(result.getData());
        // A host that never answers yields -1 and no data after roughly 3 s; the bounds allow
        // scheduling slack on either side.
        assertTrue("took " + took, took >= 2900 && took < 4000);
    }

    static final class RecordingSender extends PeriodicSender {
        /**
         * Synchronized because sends arrive on the sender's own thread while the test thread reads
         * the list.
         */
        final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void send(byte[] messageBuf) {
            sent.add(new String(messageBuf));
        }
    }

    @Test
    public void periodicSenderSendsOldestFirstAtItsInterval() {
        RecordingSender sender = new RecordingSender();
        // A 50 ms interval and room for 10 messages; the 400 ms wait covers several intervals,
        // enough to send all three.
        sender.start(50, 10);
        sender.enqueue("a".getBytes());
        sender.enqueue("b".getBytes());
        sender.enqueue("c".getBytes());
        TestNetwork.sleep(400);
        assertEquals(Arrays.asList("a", "b", "c"), sender.sent);
        sender.stop();
        sender.enqueue("d".getBytes());
        // After stop the queue is gone, and a late enqueue is dropped without error.
        assertNull(sender.queue);
    }

    @Test
    public void aFullQueueIsDroppedWhole() {
        RecordingSender sender = new RecordingSender();
        // A 60 s interval keeps the sender's own schedule from firing, so the sendOldest calls
        // below are the only sends.
        sender.start(60000, 4);
        TestNetwork.sleep(100);
        for (String message : new String[]{"1", "2", "3", "4", "5", "6"}) {
            sender.enqueue(message.getBytes());
        }
        // With capacity 4, messages 1 to 4 fill the queue, 5 finds it full and clears it before
        // being queued, and 6 follows. Three sends therefore give 5, 6 and nothing.
        PeriodicSender.sendOldest(sender);
        PeriodicSender.sendOldest(sender);
        PeriodicSender.sendOldest(sender);
        assertEquals(Arrays.asList("5", "6"), sender.sent);
        sender.stop();
    }

    @Test
    public void modelTypeAndLevelPickTheProtocol() {
        // Matching ignores case. An unknown suffix falls to 3 like ZJ200, while the listed ids and
        // the empty string give 2.
        assertEquals(3, DeviceUtils.getModelType("HF-LPB100-ZJ200"));
        assertEquals(1, DeviceUtils.getModelType("hf-lpb100-zj002"));
        for (String id : new String[]{"HF-LPB100-ZJ001", "HF-LPB100-ZJ011", "HF-A11-ZJ002", ""}) {
            assertEquals(id, 2, DeviceUtils.getModelType(id));
        }
        assertEquals(3, DeviceUtils.getModelType("HF-LPB100-ZJ999"));

        // Each row gives a type, a subtype and the expected level, all with the ZJ200 model id;
        // for types such as 20, 19, 4 and 129 the subtype decides the level.
        int[][] typeSubtypeLevel = {{20, 3, 2}, {20, 4, 3}, {19, 2, 2}, {19, 3, 3}, {1, 9, 2}, {3, 9, 2},
                {4, 1, 1}, {4, 2, 3}, {128, 1, 1}, {129, 0, 1}, {129, 2, 3}, {34, 4, 3}, {0, 0, 3}};
        for (int[] row : typeSubtypeLevel) {
            DeviceInfo device = new DeviceInfo();
            device.setDevice(row[0], row[1], "HF-LPB100-ZJ200");
            assertEquals(Arrays.toString(row), row[2], device.getLevel());
        }
    }

    /**
     * Expects 9-byte replies and records each joined buffer it is handed instead of decoding it.
     */
    static final class RecordingSession extends DeviceSession {
        final List<byte[]> parsed = new ArrayList<byte[]>();

        RecordingSession() {
            super("test");
        }

        @Override
        protected BaseResponse parseResponse(byte[] data) {
            parsed.add(data);
            return null;
        }

        @Override
        protected byte[] buildRequest() {
            return new byte[0];
        }

        @Override
        protected int getExpectedLength() {
            return 9;
        }
    }

    @Test
    public void aLinkClosedByTheClientIsAFailure() {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        // No request bytes and the silent address; status 1 is delivered by hand rather than by a
        // real link.
        StateQuery query = new StateQuery(TestNetwork.NOBODY, new byte[0], 14, false, result, done);
        query.session = new PacketSession(query, TestNetwork.NOBODY);
        ((PacketSession) query.session).onStatusChanged(1);
        Screens.idle();
        assertEquals(0, done.getCount());
        // The query ends with the same -1 as a timeout and releases its latch.
        assertEquals(-1, result.getErrorCode());
    }

    @Test
    public void packetSessionJoinsReadsUpToTheReplyLength() {
        RecordingSession session = new RecordingSession();
        PacketSession packets = new PacketSession(session, "test");
        // Only the first length bytes count, so the trailing 99 is ignored. Five bytes are short
        // of 9, so nothing is parsed yet.
        packets.onReceive(new byte[]{1, 2, 3, 4, 5, 99}, 5);
        assertTrue(session.parsed.isEmpty());
        // 5 + 6 = 11 bytes reach 9 and are passed on whole, not cut to 9; the next 9-byte read is
        // parsed alone.
        packets.onReceive(new byte[]{6, 7, 8, 9, 10, 11}, 6);
        packets.onReceive(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, 9);
        assertEquals(2, session.parsed.size());
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, session.parsed.get(0));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9}, session.parsed.get(1));
        assertTrue(session.received);
    }

    @Test
    public void stateRepliesMustBeWholeAndChecked() {
        // A 9-byte reply with its checksum in the last byte; clearing byte 3 is what turns
        // isPowerOn off below.
        byte[] reply = {(byte) 0x81, 9, 34, 1, 0, (byte) 200, 20, 4, 0};
        reply[8] = CctCommandBuilder.checksum(reply, 8);
        Frame frame = StateDecoder.decode(reply);
        assertTrue(frame.isPowerOn());
        assertEquals(4, frame.ledVersion.byteValue());
        // Changing a byte without a new checksum makes decode return null; recomputing the
        // checksum lets it decode again.
        reply[3] = 0;
        assertNull(StateDecoder.decode(reply));
        reply[8] = CctCommandBuilder.checksum(reply, 8);
        assertFalse(StateDecoder.decode(reply).isPowerOn());
        // A short reply and a different first byte are both rejected.
        assertNull(StateDecoder.decode(Arrays.copyOf(reply, 8)));
        reply[0] = (byte) 0x82;
        assertNull(StateDecoder.decode(reply));
    }

    @Test
    public void aRestartedUdpClientStillAsksAndHears() throws Exception {
        List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        UdpClient udp = new UdpClient();
        udp.setListener(data -> heard.add(new String(data)));
        udp.start();
        // After a stop and a second start, the client must still send and still receive replies.
        udp.stop();
        udp.start();
        udp.send(DeviceScanner.QUERY, TestNetwork.UFO);
        TestNetwork.sleep(500);
        udp.stop();
        // The scan reply carries the UFO device's MAC, so finding it shows the restarted listener
        // heard the reply.
        assertTrue(heard.toString(), heard.toString().contains(TestNetwork.UFO_MAC));
    }

    @Test
    public void discoveryIgnoresItsOwnQueryAndOtherNoise() {
        DeviceScanner scanner = new DeviceScanner(0x01002F0A);
        // The scanner's own query echoed back and unparseable text both add nothing. Only the
        // comma-separated line becomes a device, keyed by MAC.
        scanner.onPacket(DeviceScanner.QUERY.getBytes());
        scanner.onPacket("hello".getBytes());
        scanner.onPacket("10.47.0.7,AC:CF:23:00:00:07,HF-LPB100-ZJ011\r\n".getBytes());
        assertEquals(1, scanner.devices.size());
        DeviceInfo device = (DeviceInfo) scanner.devices.get("AC:CF:23:00:00:07");
        assertEquals("10.47.0.7", device.getIpAddress());
        // The trailing CRLF is not part of the stored name.
        assertEquals("HF-LPB100-ZJ011", device.getDeviceName());
    }
}
