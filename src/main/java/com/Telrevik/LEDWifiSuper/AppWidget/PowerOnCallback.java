/*
 * Connection callback for powerOn: once the TCP connection to a module is up, it writes the
 * prepared power-on bytes and disconnects right away without reading a reply.
 */
package com.Telrevik.LEDWifiSuper.AppWidget;

import com.Telrevik.LEDWifiSuper.b.ConnectCallback;
import com.Telrevik.LEDWifiSuper.b.TcpConnection;

final class PowerOnCallback implements ConnectCallback {
    final MagicHomeService service;
    private final byte[] bytes;

    PowerOnCallback(MagicHomeService service, byte[] bytes) {
        super();
        this.service = service;
        this.bytes = bytes;
    }

    @Override
    public final void onConnected(TcpConnection conn) {
        conn.send(bytes);
        conn.disconnect();
    }
}
