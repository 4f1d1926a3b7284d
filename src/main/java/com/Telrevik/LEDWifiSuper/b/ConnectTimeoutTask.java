package com.Telrevik.LEDWifiSuper.b;

import java.util.TimerTask;

/**
 * Timer task that fires when no response arrived before the connect timeout
 */
final class ConnectTimeoutTask extends TimerTask
{
    final DeviceSession owner;

    ConnectTimeoutTask(DeviceSession owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Runs on the timer thread; resetTimers is synchronized on the session.
        owner.resetTimers();
    }
}
