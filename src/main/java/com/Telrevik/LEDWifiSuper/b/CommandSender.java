/*
 * Devices come in through init, which replaces the map under its lock and then reads each device's
 * state through StateLoader; refresh does the same read on a new thread. Every change to the map
 * or to device states ends in changed(), which posts a ChangeNotifier to the main looper.
 * Observable's observers therefore run there, whichever thread made the change. Sending never
 * blocks the caller: each frame becomes a SendTask on one single-thread executor.
 */
package com.Telrevik.LEDWifiSuper.b;

import android.os.Handler;
import android.os.Looper;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.b.command.StateLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide holder of the devices found on the current Wi-Fi, keyed by MAC address, and sender
 * of command frames to them over TCP. Frames go out one at a time, in the order given, each over
 * a link of its own. Observers hear of each change on the main thread. getInstance returns null
 * until init has run.
 */
public final class CommandSender extends Observable
{
    /**
     * Created once under the class lock and never replaced after that, so every caller after init
     * shares one map and one send queue.
     */
    static CommandSender instance;

    /**
     * A LinkedHashMap keeps scan order, which getLastDevice depends on. Every access synchronizes
     * on the map itself.
     */
    final LinkedHashMap devices = new LinkedHashMap();
    /**
     * One worker thread, so frames leave strictly in the order sendData queued them, even across
     * different addresses.
     */
    final ExecutorService sendQueue = Executors.newSingleThreadExecutor();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    String ssid;

    public static CommandSender getInstance()
    {
        return instance;
    }

    /**
     * Makes the sender on first use, then holds the given devices (what a scan of that Wi-Fi
     * found) in place of any earlier ones and reads each one's state. Blocks while it reads.
     */
    public static CommandSender init(String ssid, Collection found)
    {
        synchronized(CommandSender.class)
        {
            if(instance == null)
            {
                instance = new CommandSender();
            }
        }
        CommandSender sender = instance;
        // The map is cleared and refilled in one lock, so getDevices never sees it half-filled. A
        // MAC repeated in found keeps only its last device.
        synchronized(sender.devices)
        {
            sender.devices.clear();
            for(Object item : found)
            {
                DeviceInfo device = (DeviceInfo) item;
                sender.devices.put(device.getMacAddress(), device);
            }
            sender.ssid = ssid;
        }
        // Runs on the caller's thread, one device after another, so init returns only after every
        // device has answered or failed.
        sender.loadStates();
        return sender;
    }

    public final Collection getDevices()
    {
        synchronized(devices)
        {
            // Returns a copy, so callers can iterate without holding the lock and without clashing
            // with a later init, removeDevice or reset.
            return new ArrayList(devices.values());
        }
    }

    /**
     * The device whose IP address is given, or null.
     */
    public final DeviceInfo getDevice(String address)
    {
        for(Object item : getDevices())
        {
            DeviceInfo device = (DeviceInfo) item;
            // Scans in scan order and returns the first device with that IP address.
            if(address.equals(device.getIpAddress()))
            {
                return device;
            }
        }
        return null;
    }

    /**
     * The device found last, or null when none is held.
     */
    public final DeviceInfo getLastDevice()
    {
        DeviceInfo last = null;
        // Walks the copy to its end. Because of the map's insertion order, this is the last device
        // put in by init.
        for(Iterator iter = getDevices().iterator(); iter.hasNext(); )
        {
            last = (DeviceInfo) iter.next();
        }
        return last;
    }

    public final String getCurrentSsid()
    {
        return ssid;
    }

    public final void removeDevice(DeviceInfo device)
    {
        synchronized(devices)
        {
            devices.remove(device.getMacAddress());
        }
        changed();
    }

    /**
     * Forgets every device.
     */
    public final void reset()
    {
        synchronized(devices)
        {
            devices.clear();
        }
        changed();
    }

    /**
     * Reads every device's state again, off the calling thread.
     */
    public final void refresh()
    {
        new Thread(new StateRefresher(this)).start();
    }

    /**
     * A device that answers takes the type and LED version it reports and counts as online; one
     * that does not counts as offline.
     */
    final void loadStates()
    {
        for(Object item : getDevices())
        {
            DeviceInfo device = (DeviceInfo) item;
            Result result = StateLoader.loadState(device.getIpAddress());
            // An error code of 0 is success. Any other code marks the device offline and leaves
            // its type and version as they were.
            device.online = result.getErrorCode() == 0;
            if(device.online)
            {
                Frame frame = (Frame) result.getData();
                // Masking turns the signed bytes into 0..255, so a byte of -1 becomes 255. The
                // device keeps its existing name.
                device.setDevice(frame.deviceType & 0xFF, frame.ledVersion & 0xFF, device.getDeviceName());
            }
        }
        // Observers get one notification after all devices are read, not one for each device.
        changed();
    }

    public final void send(String[] addresses, byte[] data)
    {
        for(String address : addresses)
        {
            // Each address gets its own queued task, sent in array order.
            sendData(address, data);
        }
    }

    public final void sendData(String address, byte[] data)
    {
        sendQueue.execute(new SendTask(address, data));
    }

    final void changed()
    {
        // Posting moves the notification to the main thread, so observers may touch views even
        // when the change came from the refresh thread.
        mainHandler.post(new ChangeNotifier(this));
    }

    final void notifyChanged()
    {
        // Observable ignores notifyObservers unless setChanged was called first.
        setChanged();
        notifyObservers();
    }

    static final class ChangeNotifier implements Runnable
    {
        final CommandSender sender;

        ChangeNotifier(CommandSender sender)
        {
            this.sender = sender;
        }

        @Override
        public final void run()
        {
            sender.notifyChanged();
        }
    }

    static final class StateRefresher implements Runnable
    {
        final CommandSender sender;

        StateRefresher(CommandSender sender)
        {
            this.sender = sender;
        }

        @Override
        public final void run()
        {
            sender.loadStates();
        }
    }

    /**
     * Sends one frame to one address on the send queue's thread: connect, write, close. A device
     * that cannot be reached within the connect timeout misses the frame.
     */
    static final class SendTask implements Runnable, ConnectCallback
    {
        final String address;
        final byte[] data;

        SendTask(String address, byte[] data)
        {
            this.address = address;
            this.data = data;
        }

        @Override
        public final void run()
        {
            TcpConnection conn = new TcpConnection(address);
            conn.callback = this;
            // Runs on the send queue's only thread. The next frame waits until this connect has
            // succeeded or timed out.
            conn.connect(TcpConnection.CONNECT_TIMEOUT);
        }

        @Override
        public final void onConnected(TcpConnection conn)
        {
            // The link is closed right after the write, so every frame pays for its own
            // connection.
            conn.send(data);
            conn.disconnect();
        }
    }
}
