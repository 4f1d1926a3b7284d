/*
 * Runs on the Timer's background thread, passing its PeriodicSender to the static
 * PeriodicSender.sendOldest once per tick of the schedule.
 */
package com.Telrevik.LEDWifiSuper.b;

import java.util.TimerTask;

/**
 * Timer task of a PeriodicSender: each tick sends its oldest queued message.
 */
final class SenderTask extends TimerTask
{
    final PeriodicSender owner;

    SenderTask(PeriodicSender owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // The owner is passed in rather than the call made on it, because sendOldest is static.
        PeriodicSender.sendOldest(owner);
    }
}
