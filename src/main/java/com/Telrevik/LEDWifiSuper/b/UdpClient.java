/*
 * Sends datagrams to port 48899 of a named host from a socket bound to the same local port, and
 * hands received datagrams to a listener through a ReceiveThread. start must run before sendBytes
 * or stop, as socket and receiver stay null until then; each start launches a fresh receive
 * thread.
 */
package com.Telrevik.LEDWifiSuper.b;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public final class UdpClient
{

    byte[] buffer = new byte[2048];
    PacketListener listener;
    DatagramSocket socket = null;
    Thread receiver;
    boolean closed = false;

    public final void start() throws SocketException
    {
        if(socket == null || socket.isClosed())
        {
            // Binds local port 48899; later start calls reuse the same socket until stop closes it.
            socket = new DatagramSocket(48899);
        }
        closed = false;

        // Start the receiver
        receiver = new ReceiveThread(this);
        receiver.start();
        receiver.setName("UDPServer");
    }

    public final void setListener(PacketListener listener)
    {
        this.listener = listener;
    }

    public final void send(String message, String host) throws IOException
    {
        // The string is encoded with the platform default charset.
        sendBytes(message.getBytes(), host);
    }

    public final void sendBytes(byte[] messageBuf, String host) throws IOException
    {
        DatagramPacket packet = new DatagramPacket(messageBuf, messageBuf.length, InetAddress.getByName(host), 48899);
        socket.send(packet);
    }

    public final void stop() throws InterruptedException
    {
        // Set before the close, so the receive loop ends when the closed socket wakes its blocked
        // receive, instead of looping again; a thread still alive after 500 ms is interrupted.
        closed = true;
        socket.close();
        receiver.join(500);
        if(receiver.isAlive())
        {
            receiver.interrupt();
        }
    }
}
