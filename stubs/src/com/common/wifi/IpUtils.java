/*
 * Stand-in for the outside Wi-Fi helper library (not served by any registry): IPv4 formatting.
 */
package com.common.wifi;

public final class IpUtils {
    /**
     * Android keeps IPv4 addresses as ints with the first octet in the lowest byte, so
     * 0x0100A8C0 is "192.168.0.1".
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
