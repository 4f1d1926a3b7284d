/*
 * Stand-in for the outside socket library the app was built with (not served by any registry):
 * a plain TCP client to an LED controller's command port, with the members the app calls.
 */
package com.net.socket;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP client to port 5577 of the host given at construction. Status codes reach onStatusChanged:
 * 3 once connected, 2 when the connect fails or the peer ends the link. A close by the caller
 * reports nothing. Bytes read arrive in onReceive on a reader thread of the client's own.
 */
public abstract class SocketClient {
    public static final int PORT = 5577;

    final String host;
    Socket socket;
    volatile boolean closed = false;

    public SocketClient(String host) {
        this.host = host;
    }

    public abstract void onReceive(byte[] data, int size);

    public abstract void onStatusChanged(int status);

    /**
     * Connects on the caller's thread, waiting at most timeout ms.
     */
    public void connect(int timeout) {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, PORT), timeout);
        } catch (IOException e) {
            closeQuietly(s);
            if (!closed) {
                onStatusChanged(2);
            }
            return;
        }
        synchronized (this) {
            if (closed) {
                closeQuietly(s);
                return;
            }
            socket = s;
        }
        Thread reader = new Thread(new Reader(this, s), "SocketClient " + host);
        reader.setDaemon(true);
        reader.start();
        onStatusChanged(3);
    }

    public void send(byte[] data) {
        Socket s = socket;
        if (s == null) {
            return;
        }
        try {
            s.getOutputStream().write(data);
            s.getOutputStream().flush();
        } catch (IOException e) {
            if (!closed) {
                onStatusChanged(2);
            }
        }
    }

    public synchronized void close() {
        closed = true;
        if (socket != null) {
            closeQuietly(socket);
        }
    }

    static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
        }
    }

    static final class Reader implements Runnable {
        final SocketClient client;
        final Socket socket;

        Reader(SocketClient client, Socket socket) {
            this.client = client;
            this.socket = socket;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = socket.getInputStream();
                int size;
                while ((size = in.read(buffer)) > 0) {
                    client.onReceive(buffer, size);
                }
            } catch (IOException e) {
            }
            if (!client.closed) {
                client.onStatusChanged(2);
            }
        }
    }
}
