/*
 * Two bars with no image; the values are passed on as ints without a cast, so a hue of 359 stays
 * 359.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

/**
 * A hue (0..359) and a saturation (0..100).
 */
public abstract class HuePicker extends ChannelPicker
{
    public HuePicker(Context context)
    {
        super(context, 0, 0, new int[]{359, 100});
    }

    public abstract void onHueChanged(int hue, int sat);

    @Override
    final void onChannels(int[] v)
    {
        onHueChanged(v[0], v[1]);
    }
}
