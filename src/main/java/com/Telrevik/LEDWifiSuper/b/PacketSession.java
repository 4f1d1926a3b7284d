package com.Telrevik.LEDWifiSuper.b;

import android.os.Message;

import com.Telrevik.LEDWifiSuper.b.a.BaseResponse;
import com.net.socket.SocketClient;

import java.util.ArrayList;
import java.util.Timer;

// Client that collects incoming bytes into responses
final class PacketSession extends SocketClient
{
    final DeviceSession owner;
    /**
     * Collects bytes across reads; it is null between packets.
     */
    ArrayList buffer;
    PacketSession(DeviceSession owner, String host)
    {
        super(host);
        this.owner = owner;
    }
    @Override
    public void onReceive(byte[] data, int size)
    {
        owner.received = true;
        if(buffer == null)
        {
            buffer = new ArrayList();
        }
        for(int x=0; x<size; ++x)
        {
            buffer.add(Byte.valueOf(data[x]));
        }
        // One reply may span several reads. Once the count reaches the expected length, every
        // buffered byte, extras included, goes to the parser. Example: expected 14, reads of 10
        // and 6 give a 16-byte packet.
        if(buffer != null && buffer.size() >= owner.getExpectedLength())
        {
            byte[] packet = new byte[buffer.size()];
            for(int x=0; x<packet.length; ++x)
            {
                packet[x] = (Byte) buffer.get(x);
            }
            BaseResponse response = owner.parseResponse(packet);
            if(response != null)
            {
                // OK; under the session's lock, as resetTimers on the timer thread clears it too
                synchronized(owner)
                {
                    if(owner.connectTimer != null)
                    {
                        owner.connectTimer.cancel();
                        owner.connectTimer = null;
                    }
                }
                // Start heartbeat
                DeviceSession device = owner;
                device.heartbeatTimer = new Timer();
                // First tick 60 s after the reply, then every 60 s. It is scheduled before the reply
                // is handed on, so a listener's stopHeartbeat always finds it to cancel.
                device.heartbeatTimer.schedule(new HeartbeatTask(device), 60000, 60000);
                Message message = owner.handler.obtainMessage(0);
                message.obj = response;
                owner.handler.sendMessage(message);
            }
            // Cleared even when parsing returned null, so the next read starts a new packet.
            buffer = null;
        }
    }
    @Override
    public void onStatusChanged(int status)
    {
        switch(status)
        {
            // Status 3 marks the link connected and sends the first request; its parsed reply is
            // what cancels the connect timer.
            case 3:
                owner.connected = true;
                owner.sendRequest();
                break;
            case 2:
                // Client disconnected
                owner.connected = false;
                // Report the failure
                owner.resetTimers();
                break;
            case 1:
                owner.connected = false;
                owner.stopHeartbeat();
                // Report the closed link as a failure (onConnectFailed)
                Message message = owner.handler.obtainMessage(1);
                owner.handler.sendMessage(message);
                break;
        }
    }
}
