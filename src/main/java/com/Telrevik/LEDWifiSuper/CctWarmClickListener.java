/*
 * Sets the fragment's mix, the wheel and the bar, then sends through the shared apply.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * All warm, no cool, at full brightness.
 */
final class CctWarmClickListener implements View.OnClickListener
{
    final LEDCCT_BulbFragment fragment;

    CctWarmClickListener(LEDCCT_BulbFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.warmRatio = 1f;
        fragment.coolRatio = 0f;
        // Wheel value 0 means a cool share of 0 in CctWheelListener, so the wheel matches the
        // ratios set above.
        fragment.brightnessWheel.setValue(0);
        // Apply reads 100 back from the bar as a brightness of 1.0.
        fragment.seekBar.setProgress(100);
        CctSeekBarListener.apply(fragment, true);
    }
}
