/*
 * Each bar runs from 0 to the span between whiteMin and whiteMax, and min is added back before the
 * cast: 0.2 to 1 gives bars of 0..204 and values of 51..255.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * Cool and warm white channels, each from whiteMin to whiteMax (0..1) of full.
 */
public abstract class TwoChannelPicker extends ChannelPicker
{
    final int min;

    public TwoChannelPicker(Context context, int frame, int wheel, float whiteMin, float whiteMax)
    {
        super(context, frame, wheel, channels(2, Math.round(255 * (whiteMax - whiteMin))));
        min = Math.round(255 * whiteMin);
    }

    public abstract void onTwoChannels(byte ctl, byte ctw);

    @Override
    final void onChannels(int[] v)
    {
        onTwoChannels((byte) (min + v[0]), (byte) (min + v[1]));
    }
}
