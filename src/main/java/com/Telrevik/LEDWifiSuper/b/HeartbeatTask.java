package com.Telrevik.LEDWifiSuper.b;

import java.util.TimerTask;

/**
 * Task for the heartbeat
 */
final class HeartbeatTask extends TimerTask
{
    final DeviceSession owner;

    /**
     * Holds the session whose heartbeat timer runs this task every 60000 ms.
     */
    HeartbeatTask(DeviceSession owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // The heartbeat does not send anything
    }
}
