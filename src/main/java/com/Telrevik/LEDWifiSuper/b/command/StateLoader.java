/*
 * Sends the level-3 state query with the local marker and expects a 9-byte reply, which
 * StateDecoder reads.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import com.Telrevik.LEDWifiSuper.b.Result;
import com.Telrevik.LEDWifiSuper.b.StateQuery;

/**
 * Reads a device's state: blocks up to the session's connect timeout, so call it off the main
 * thread. Error code 0 with a Frame as data, else -1.
 */
public final class StateLoader
{
    public static Result loadState(String address)
    {
        // The request is 45 81 0F followed by the checksum 0xD5.
        return StateQuery.run(address, CctCommandBuilder.buildStateQuery(false), StateDecoder.LENGTH, false);
    }
}
