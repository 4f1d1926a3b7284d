/*
 * Converts the four int channel values into bytes and passes them to the subclass's
 * onWhiteChannels in channel order.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * Four white channels, 0..255 each.
 */
public abstract class WhitePicker extends ChannelPicker
{
    public WhitePicker(Context context)
    {
        super(context, 0, 0, channels(4, 255));
    }

    public abstract void onWhiteChannels(byte c, byte w, byte a, byte s);

    @Override
    final void onChannels(int[] v)
    {
        // The byte cast keeps only the low eight bits, so 255 arrives as -1; mask with 0xFF to get
        // 0..255 back.
        onWhiteChannels((byte) v[0], (byte) v[1], (byte) v[2], (byte) v[3]);
    }
}
