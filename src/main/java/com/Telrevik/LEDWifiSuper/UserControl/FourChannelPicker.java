/*
 * Four 0..255 bars whose values reach onFourChannels as bytes in bar order; a value of 200 arrives
 * as the byte -56.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * Red, green, blue and white channels, 0..255 each.
 */
public abstract class FourChannelPicker extends ChannelPicker
{
    public FourChannelPicker(Context context, int frame, int wheel)
    {
        super(context, frame, wheel, channels(4, 255));
    }

    public abstract void onFourChannels(byte c1, byte c2, byte c3, byte c4);

    @Override
    final void onChannels(int[] v)
    {
        onFourChannels((byte) v[0], (byte) v[1], (byte) v[2], (byte) v[3]);
    }
}
