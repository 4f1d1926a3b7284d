/*
 * Opens a link to one device on a new thread and reports back when it is up. connect(callback)
 * first stores the callback and then starts a ConnectRunner, which calls SocketClient's timed
 * connect. SocketClient then reports status changes through onStatusChanged. Incoming data is
 * ignored here.
 */
package com.Telrevik.LEDWifiSuper.b;

import com.net.socket.SocketClient;

/**
 * Link to one device's command port. connect returns at once and calls back from a thread of its
 * own when the link is up; a failed connect calls nothing.
 */
public final class TcpConnection extends SocketClient
{
    static final int CONNECT_TIMEOUT = 3000;

    ConnectCallback callback;

    public TcpConnection(String ip)
    {
        super(ip);
    }

    public final void connect(ConnectCallback callback)
    {
        // The callback is stored before the thread starts, so a status change during the connect
        // already finds it.
        this.callback = callback;
        new Thread(new ConnectRunner(this)).start();
    }

    public final void disconnect()
    {
        close();
    }

    @Override
    public void onStatusChanged(int status)
    {
        // Status 3 is the only one passed on, and only while a callback is set.
        if(status == 3 && callback != null)
        {
            callback.onConnected(this);
        }
    }

    @Override
    public void onReceive(byte[] data, int size)
    {
    }

    static final class ConnectRunner implements Runnable
    {
        final TcpConnection conn;

        ConnectRunner(TcpConnection conn)
        {
            this.conn = conn;
        }

        @Override
        public final void run()
        {
            // This is the overload with the 3000 ms timeout from SocketClient, not
            // connect(ConnectCallback), so it does not start another thread.
            conn.connect(CONNECT_TIMEOUT);
        }
    }
}
