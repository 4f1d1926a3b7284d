/*
 * Builds command frames for three protocols that share one layout. frame adds the lead byte,
 * narrows each int to a byte and appends checksum. PowerCommandV1, PowerCommandV2,
 * ExtendedStateLoader and StateLoaderV1 call frame and timerFrame directly with their own leads.
 * StateDecoder and ExtendedStateLoader use checksum to check replies.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import com.Telrevik.LEDWifiSuper.b.a.TimerEntry;

import java.util.ArrayList;

/**
 * Frames of the level-3 protocol. Every command frame the app sends is
 * [lead, command, payload..., checksum], the checksum being the low byte of the sum of the bytes
 * before it. The lead names the protocol: 0x45 ('E') here, 0x56 for PowerCommandV1, 0x57 for
 * PowerCommandV2. Frames of this protocol end their payload with a marker, 0x0F when sent on the
 * local network and 0xF0 when relayed to a remote device. Two-level payloads put the second
 * level before the first.
 */
public final class CctCommandBuilder
{
    public static final int LEAD = 0x45;
    public static final int POWER = 0x71;
    public static final byte LOCAL = (byte) 0x0F;
    public static final byte REMOTE = (byte) 0xF0;

    /**
     * Sum of the first length bytes, kept to its low byte.
     */
    public static byte checksum(byte[] frame, int length)
    {
        int sum = 0;
        for(int i = 0; i < length; i++)
        {
            // Masking with 0xFF adds each byte as 0 to 255, not as a negative value. The final
            // cast keeps the low 8 bits, so a sum of 0x1C6 gives 0xC6.
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    /**
     * [lead, body..., checksum]
     */
    static byte[] frame(int lead, int... body)
    {
        // The frame has 2 bytes more than the body, for the lead and the checksum.
        byte[] frame = new byte[body.length + 2];
        frame[0] = (byte) lead;
        for(int i = 0; i < body.length; i++)
        {
            // Each value keeps only its low byte, so 300 is sent as 44.
            frame[i + 1] = (byte) body[i];
        }
        // The checksum covers the lead and body, not its own slot.
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    static int marker(boolean remote)
    {
        // REMOTE widens to the int -16; frame narrows it back to 0xF0.
        return remote ? REMOTE : LOCAL;
    }

    public static byte[] buildPowerCommand(boolean on, boolean remote)
    {
        // For on with the local marker: 45 71 01 0F, and then the checksum 0xC6 (69 + 113 + 1 + 15
        // = 198).
        return frame(LEAD, POWER, on ? 1 : 0, marker(remote));
    }

    /**
     * The state query; its reply is read by StateDecoder.
     */
    public static byte[] buildStateQuery(boolean remote)
    {
        return frame(LEAD, StateDecoder.STATE, marker(remote));
    }

    public static byte[] buildWarmCoolCommand(int warm, int cool, boolean remote)
    {
        // 0x31, 0x35 and 0x36 share this layout and differ only in the command byte.
        return frame(LEAD, 0x31, cool, warm, marker(remote));
    }

    public static byte[] buildCctCommand(int warm, int cool, boolean remote)
    {
        return frame(LEAD, 0x35, cool, warm, marker(remote));
    }

    public static byte[] buildWhiteCommand(int warm, int cool, boolean remote)
    {
        return frame(LEAD, 0x36, cool, warm, marker(remote));
    }

    public static byte[] buildModeCommand(byte mode, byte marker)
    {
        // The marker is passed in as given here, not chosen from a remote flag.
        return frame(LEAD, 0x3B, mode, marker);
    }

    /**
     * command: one of the preset level commands 0xD1 to 0xD7.
     */
    public static byte[] buildLevelCommand(int level1, int level2, byte marker, byte command)
    {
        return frame(LEAD, command, level2, level1, marker);
    }

    /**
     * command: one of the timed level commands 0x95 to 0x9A; minute is the fade time.
     */
    public static byte[] buildTimedLevelCommand(int level1, int level2, int minute, byte marker, byte command)
    {
        return frame(LEAD, command, level2, level1, minute, marker);
    }

    /**
     * Sets the device clock: year - 2000, month 1 to 12, day, hour, minute, second, weekday
     * (PowerCommandV2.toWeekDay).
     */
    public static byte[] buildTimeCommand(int year, int month, int day, int hour, int minute, int second, int weekday)
    {
        // The clock command always carries the local marker, even for a remote device.
        return frame(LEAD, 0x10, year, month, day, hour, minute, second, weekday, LOCAL);
    }

    /**
     * A custom mode's brightness, 1 to 100%.
     */
    public static byte[] buildBrightnessCommand(int percent, boolean remote)
    {
        return frame(LEAD, 0x41, percent, marker(remote));
    }

    public static byte[] buildTimerCommand(ArrayList timers)
    {
        // Uses this protocol's lead, with the local marker appended.
        return timerFrame(LEAD, timers, true);
    }

    /**
     * The timers of a lamp: [0x25, count, then per timer enabled, hour, minute, weekdays,
     * brightness, hue / 2, saturation].
     */
    public static byte[] buildLampTimerCommand(ArrayList timers)
    {
        // The body has 3 fixed slots (command, count, marker) plus 7 per timer; two timers give a
        // 17-byte body and a 19-byte frame.
        int[] body = new int[3 + 7 * timers.size()];
        body[0] = 0x25;
        body[1] = timers.size();
        for(int i = 0; i < timers.size(); i++)
        {
            TimerEntry timer = (TimerEntry) timers.get(i);
            // brightness is a byte that widens with its sign and narrows back unchanged in frame.
            // hue / 2 maps 300 to 150, and an odd hue loses its low bit (301 also gives 150).
            int[] entry = {timer.enabled ? 1 : 0, timer.hour, timer.minute, timer.getDayMask(), timer.brightness,
                    timer.hue / 2, timer.saturation};
            // Timer i starts at offset 2 + 7i, just after the command and count slots.
            System.arraycopy(entry, 0, body, 2 + 7 * i, 7);
        }
        body[body.length - 1] = LOCAL;
        return frame(LEAD, body);
    }

    /**
     * The timers: [0x21, count, then per timer enabled, hour, minute, weekdays, action, the six
     * colour channels, hue / 2, saturation], with the local marker where the protocol has one.
     */
    static byte[] timerFrame(int lead, ArrayList timers, boolean marked)
    {
        // Two marked timers need 2 + 26 + 1 = 29 body bytes, which makes a 31-byte frame.
        int[] body = new int[2 + 13 * timers.size() + (marked ? 1 : 0)];
        body[0] = 0x21;
        body[1] = timers.size();
        for(int i = 0; i < timers.size(); i++)
        {
            TimerEntry timer = (TimerEntry) timers.get(i);
            int[] entry = {timer.enabled ? 1 : 0, timer.hour, timer.minute, timer.getDayMask(), timer.action,
                    timer.color[0], timer.color[1], timer.color[2], timer.color[3], timer.color[4], timer.color[5],
                    timer.hue / 2, timer.saturation};
            // Timer i starts at offset 2 + 13i. Without a marker the last timer ends the body, and
            // the checksum follows it directly.
            System.arraycopy(entry, 0, body, 2 + 13 * i, 13);
        }
        if(marked)
        {
            body[body.length - 1] = LOCAL;
        }
        return frame(lead, body);
    }
}
