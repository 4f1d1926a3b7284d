/*
 * Decodes a state query's reply for StateQuery. It checks the lead byte and checksum and then
 * copies each byte into a Frame.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import com.Telrevik.LEDWifiSuper.b.a.Frame;

/**
 * The state reply, 9 bytes: [0x81, 9, device type, power (1 on, 0 off), mode, level, second
 * level, LED version, checksum], read into Frame's fields of those names (header, length,
 * deviceType, power, mode, level, secondLevel, ledVersion, checksum). The two levels are the
 * payload bytes of the last level command in frame order: for a single-channel level the level
 * itself, for warm/cool the cool level, then the warm one.
 */
public final class StateDecoder
{
    public static final int STATE = 0x81;
    public static final int LENGTH = 9;

    /**
     * Null unless the bytes start with a whole state reply whose checksum holds.
     */
    public static Frame decode(byte[] data)
    {
        // Only the header and checksum are checked; the length byte is not. Bytes after the ninth
        // are ignored, so a longer buffer still decodes.
        if(data == null || data.length < LENGTH || (data[0] & 0xFF) != STATE
                || data[LENGTH - 1] != CctCommandBuilder.checksum(data, LENGTH - 1))
        {
            return null;
        }
        Frame frame = new Frame();
        frame.header = data[0];
        frame.length = data[1];
        frame.deviceType = data[2];
        frame.power = data[3];
        frame.mode = data[4];
        frame.level = data[5];
        frame.secondLevel = data[6];
        frame.ledVersion = data[7];
        frame.checksum = data[8];
        // The raw power byte is kept above, and a power byte of exactly 1 also sets the on flag.
        frame.setPowerOn(data[3] == 1);
        return frame;
    }
}
