/*
 * Sends the state query with the 0x56 lead and no marker, and decodes the 9-byte reply as
 * StateLoader does.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.StateQuery;

/**
 * StateLoader for protocol version 1 devices, which take the query with the 0x56 lead.
 */
public final class StateLoaderV1
{
    public static Result loadState(String address)
    {
        // The request is 56 81 followed by the checksum 0xD7.
        byte[] request = CctCommandBuilder.frame(PowerCommandV1.LEAD, StateDecoder.STATE);
        return StateQuery.run(address, request, StateDecoder.LENGTH, false);
    }
}
