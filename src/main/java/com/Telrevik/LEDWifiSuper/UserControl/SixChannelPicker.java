/*
 * Six 0..255 bars passed on as bytes in bar order to parameters named r, g, b, w, c and a; as
 * bytes, values over 127 arrive negative.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * Six channels, 0..255 each.
 */
public abstract class SixChannelPicker extends ChannelPicker
{
    public SixChannelPicker(Context context, int frame, int wheel)
    {
        super(context, frame, wheel, channels(6, 255));
    }

    public abstract void onSixChannels(byte r, byte g, byte b, byte w, byte c, byte a);

    @Override
    final void onChannels(int[] v)
    {
        onSixChannels((byte) v[0], (byte) v[1], (byte) v[2], (byte) v[3], (byte) v[4], (byte) v[5]);
    }
}
