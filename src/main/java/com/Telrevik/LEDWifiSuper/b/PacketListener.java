/*
 * Takes each non-empty datagram the UDP receive thread copies out.
 */
package com.Telrevik.LEDWifiSuper.b;

public interface PacketListener
{
    void onPacket(byte[] data);
}
