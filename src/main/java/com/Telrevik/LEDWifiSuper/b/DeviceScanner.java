/*
 * scan opens a UdpClient that delivers replies to onPacket, then starts a daemon Timer that runs
 * ScanRoundTask at once and then once a second. nextRound sends the query and reports progress for
 * each round. After the last round it cancels the timer and hands a copy of the found devices to
 * the callback. Finishing only cancels the timer; closing the UDP client takes stop.
 */
package com.Telrevik.LEDWifiSuper.b;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.common.wifi.IpUtils;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * Finds LED modules with the discovery query on UDP 48899. A module answers "ip,mac,module id";
 * each answer becomes a DeviceInfo keyed by MAC, with the IP address and the module
 * id as device name (its type stays TYPE_0 until its state is read). The query is asked ROUNDS
 * times, a round a second, and the devices found are handed on a round after the last.
 */
public final class DeviceScanner implements PacketListener
{
    public static final String QUERY = "LEDnet-Discover";
    static final int ROUNDS = 3;
    static final int ROUND_MILLIS = 1000;

    final int address;
    /**
     * MAC address to DeviceInfo. onPacket and nextRound both take its lock while touching it.
     */
    final HashMap devices = new HashMap();
    DiscoverCallback callback;
    UdpClient client;
    Timer timer;
    ArrayList targets;
    /**
     * Rounds done so far. nextRound raises it before deciding whether to send or finish.
     */
    int round = 0;

    /**
     * address: any IPv4 address of the network to scan, as Android's int.
     */
    public DeviceScanner(int address)
    {
        this.address = address;
    }

    public final void setCallback(DiscoverCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Asks the whole network: the query goes to its broadcast address (the network is a /24).
     */
    public final void scan() throws SocketException
    {
        String ip = IpUtils.intToIp(address);
        ArrayList broadcast = new ArrayList();
        broadcast.add(ip.substring(0, ip.lastIndexOf('.')) + ".255");
        scan(broadcast);
    }

    /**
     * Asks only the given addresses. Throws when port 48899 cannot be opened.
     */
    public final void scan(ArrayList addresses) throws SocketException
    {
        UdpClient udp = new UdpClient();
        udp.setListener(this);
        udp.start();
        client = udp;
        targets = addresses;
        // A daemon timer does not keep the process alive. The delay of 0 sends the first round
        // immediately.
        timer = new Timer(true);
        timer.schedule(new ScanRoundTask(this), 0, ROUND_MILLIS);
    }

    final void nextRound()
    {
        round++;
        // With ROUNDS 3, calls one to three send the query. The fourth call, about three seconds
        // in, finishes the scan.
        if(round <= ROUNDS)
        {
            for(Object target : targets)
            {
                try
                {
                    client.send(QUERY, (String) target);
                }
                catch(IOException e)
                {
                }
            }
            if(callback != null)
            {
                // Integer division gives progress of 33, 66 and then 100.
                callback.onProgress(round * 100 / ROUNDS);
            }
        }
        else
        {
            timer.cancel();
            HashMap found;
            synchronized(devices)
            {
                // The callback gets a copy, so replies that arrive later do not change the map it
                // was given.
                found = new HashMap(devices);
            }
            if(callback != null)
            {
                callback.onDiscoverFinished(this, found);
            }
        }
    }

    public final void stop()
    {
        if(timer != null)
        {
            timer.cancel();
        }
        if(client != null)
        {
            try
            {
                client.stop();
            }
            catch(InterruptedException e)
            {
            }
            client = null;
        }
    }

    /**
     * Our own query comes back to us through the network's broadcast; it and anything that is not
     * "ip,mac,module id" are ignored.
     */
    @Override
    public final void onPacket(byte[] data)
    {
        // trim drops surrounding whitespace such as a trailing newline before the reply is split.
        String reply = new String(data).trim();
        String[] parts = reply.split(",");
        if(reply.equals(QUERY) || parts.length < 3)
        {
            return;
        }
        DeviceInfo device = new DeviceInfo();
        device.setIpAddress(parts[0]);
        device.setMacAddress(parts[1]);
        device.setDevice(DeviceInfo.TYPE_0, 0, parts[2]);
        synchronized(devices)
        {
            // Keyed by MAC, so a module that answers every round is counted once, with its latest
            // reply.
            devices.put(parts[1], device);
        }
    }
}
