/*
 * Connects the shared PeriodicSender to one control fragment: every buffer the base class hands to
 * send goes to that fragment's sendData.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.PeriodicSender;

/**
 * A fragment's command task: each queued command goes out through the fragment's sendData.
 */
final class FragmentPeriodicSender extends PeriodicSender
{
    final LEDControlFragmentBase fragment;

    FragmentPeriodicSender(LEDControlFragmentBase fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void send(byte[] messageBuf)
    {
        fragment.sendData(messageBuf);
    }
}
