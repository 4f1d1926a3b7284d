/*
 * One bar whose top is 255 scaled by whiteMax and rounded, so 0.5 gives 128; the value arrives as
 * a byte.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * One white channel, up to whiteMax (0..1) of full.
 */
public abstract class OneChannelPicker extends ChannelPicker
{
    public OneChannelPicker(Context context, int frame, int wheel, float whiteMax)
    {
        super(context, frame, wheel, new int[]{Math.round(255 * whiteMax)});
    }

    public abstract void onOneChannel(byte value);

    @Override
    final void onChannels(int[] v)
    {
        onOneChannel((byte) v[0]);
    }
}
