/*
 * Runs a blocking settings query through StateQuery with the 0x82 request and the 8-byte reply
 * length. StateQuery then decodes the reply with decode.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.StateQuery;
import com.Telrevik.LEDWifiSuper.b.a.ExtendedSettings;

/**
 * Reads a device's extended settings. The reply, 8 bytes: [0x82, 8, power (1 on, 0 off), flags,
 * index, value, extra (the level), checksum]. Error code 0 with ExtendedSettings as data, else -1.
 */
public final class ExtendedStateLoader
{
    public static final int SETTINGS = 0x82;
    public static final int LENGTH = 8;

    public static Result loadState(String address)
    {
        // The request is 45 82 0F, followed by the checksum 0xD6.
        byte[] request = CctCommandBuilder.frame(CctCommandBuilder.LEAD, SETTINGS, CctCommandBuilder.LOCAL);
        return StateQuery.run(address, request, LENGTH, true);
    }

    /**
     * Null unless the bytes start with a whole settings reply whose checksum holds.
     */
    public static ExtendedSettings decode(byte[] data)
    {
        // Only the first 8 bytes are read, and later bytes are ignored; the length byte at index 1
        // is not checked.
        if(data == null || data.length < LENGTH || (data[0] & 0xFF) != SETTINGS
                || data[LENGTH - 1] != CctCommandBuilder.checksum(data, LENGTH - 1))
        {
            return null;
        }
        ExtendedSettings settings = new ExtendedSettings();
        // Any power byte other than 1 reads as off.
        settings.setPowerOn(data[2] == 1);
        settings.setFlags(data[3] & 0xFF);
        settings.setIndex(data[4] & 0xFF);
        settings.setValue(data[5] & 0xFF);
        settings.setExtra(data[6] & 0xFF);
        return settings;
    }
}
