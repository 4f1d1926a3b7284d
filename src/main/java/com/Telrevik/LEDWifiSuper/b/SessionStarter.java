package com.Telrevik.LEDWifiSuper.b;

/**
 * Connects the client off the calling thread
 */
final class SessionStarter implements Runnable
{
    final DeviceSession owner;

    SessionStarter(DeviceSession owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Blocks this worker thread only; 5000 is passed to the client's connect.
        owner.session.connect(5000);
    }
}
