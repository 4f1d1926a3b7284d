package com.Telrevik.LEDWifiSuper.b;

import android.os.Handler;
import android.os.Message;

import com.Telrevik.LEDWifiSuper.b.a.BaseResponse;
import com.net.socket.SocketClient;

import java.util.Timer;

/**
 * Base for one device link; subclasses supply the request, the expected reply length and the
 * parser.
 */
public abstract class DeviceSession {

    // Target passed to the socket client
    String name = "";
    // Session handle
    SocketClient session;
    // Connect timer
    Timer connectTimer;
    // Heartbeat timer
    Timer heartbeatTimer;
    // Callback interface
    DeviceListener listener;
    // Whether the client is connected
    /* package */ boolean connected = false;

    // Handler that delivers the callbacks
    Handler handler = new MessageHandler(this);

    Object lock = new Object();

    boolean received = false;

    int count = 0;

    public boolean active = false;

    public DeviceSession(String address) {
        name = address;
    }

    /**
     * Cancels the connect timer, closes the client and reports the failure
     */
    final synchronized void resetTimers() {
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
        stopHeartbeat();
        // Notify
        Message message = handler.obtainMessage(1);
        // Code 1 reaches the listener as onConnectFailed, on the handler's thread.
        handler.sendMessage(message);
    }

    /**
     * Starts the connect operation
     */
    public final void connect() {
        // Connect
        connectTimer = new Timer(true);
        // Unless a parsed reply cancels it within 3000 ms, this reports the connect as failed.
        connectTimer.schedule(new ConnectTimeoutTask(this), 3000);
        // Create the client
        session = new PacketSession(this, name);
        // Start session
        Thread thread = new Thread(new SessionStarter(this));
        // Connecting runs on its own thread so the caller is not held while the client connects.
        thread.start();
    }

    public final void sendData(byte[] data) {
        // Data is dropped silently until the client has reported status 3.
        if (connected) {
            session.send(data);
        }
    }

    protected abstract BaseResponse parseResponse(byte[] data);

    protected abstract byte[] buildRequest();

    protected abstract int getExpectedLength();

    /**
     * Stops the heartbeat timer and closes the client
     */
    public final void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        // Requires connect() to have created session first.
        session.close();
    }

    public final void sendRequest() {
        byte[] data = buildRequest();
        session.send(data);
    }
}
