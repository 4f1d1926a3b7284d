/*
 * Runs on the Timer's own background thread, so DeviceScanner.nextRound is called there and not on
 * the thread that scheduled the task.
 */
package com.Telrevik.LEDWifiSuper.b;

import java.util.TimerTask;

/**
 * Timer task of a DeviceScanner: one round of its scan each tick.
 */
final class ScanRoundTask extends TimerTask
{
    final DeviceScanner owner;

    ScanRoundTask(DeviceScanner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.nextRound();
    }
}
