/*
 * Turns the wheel position into complementary warm and cool ratios and hands them to the bar's
 * apply.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.View.HSVBrightnessWheel;

/**
 * The warm/cool wheel (0..180 is the cool share 0..1, warm takes the rest) at the brightness of
 * the bar: the labels follow it; locally every change is sent, remotely only the value it is let
 * go at.
 */
final class CctWheelListener implements HSVBrightnessWheel.OnValueChangedListener
{
    final LEDCCT_BulbFragment fragment;

    CctWheelListener(LEDCCT_BulbFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int value, boolean finished)
    {
        // For example, 45 gives cool 0.25 and warm 0.75; the two always add up to 1.
        fragment.coolRatio = value / 180f;
        fragment.warmRatio = 1f - fragment.coolRatio;
        // The brightness is not taken from the wheel; apply reads it from the bar, so changing the
        // mix keeps the current brightness.
        CctSeekBarListener.apply(fragment, !fragment.isRemoteControl || finished);
    }
}
