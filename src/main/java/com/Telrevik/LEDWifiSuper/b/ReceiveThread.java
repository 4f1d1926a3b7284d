/*
 * Blocks on the client's UDP socket and passes each non-empty datagram, copied into an array of
 * its exact length, to the client's listener. It loops until the client's closed flag is set; I/O
 * errors are swallowed and the flag is checked again.
 */
package com.Telrevik.LEDWifiSuper.b;

import java.io.IOException;
import java.net.DatagramPacket;

final class ReceiveThread extends Thread
{
    final UdpClient owner;

    ReceiveThread(UdpClient owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        while(!owner.closed)
        {
            try
            {
                DatagramPacket packet = new DatagramPacket(owner.buffer, 2048);
                owner.socket.receive(packet);
                // The copy is needed because the same receive buffer is filled again by the next
                // receive.
                byte[] data = new byte[packet.getLength()];
                byte[] rawData = packet.getData();
                for(int i=0; i < packet.getLength(); ++i)
                {
                    data[i] = rawData[i];
                }
                if(data.length > 0)
                {
                    if(owner.listener != null)
                    {
                        owner.listener.onPacket(data);
                    }
                }
            }
            catch(IOException e)
            {
            }
        }
    }
}
