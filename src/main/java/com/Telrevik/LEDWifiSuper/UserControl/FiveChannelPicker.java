/*
 * Five 0..255 bars whose values reach onFiveChannels as bytes in bar order; the cast turns values
 * above 127 negative, so 255 arrives as -1 and needs & 0xFF to read back.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * Red, green, blue, white and amber channels, 0..255 each.
 */
public abstract class FiveChannelPicker extends ChannelPicker
{
    public FiveChannelPicker(Context context, int frame, int wheel)
    {
        super(context, frame, wheel, channels(5, 255));
    }

    public abstract void onFiveChannels(byte colorR, byte colorG, byte colorB, byte white, byte amber);

    @Override
    final void onChannels(int[] v)
    {
        onFiveChannels((byte) v[0], (byte) v[1], (byte) v[2], (byte) v[3], (byte) v[4]);
    }
}
