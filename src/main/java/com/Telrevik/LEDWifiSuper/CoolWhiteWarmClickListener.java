/*
 * Holds the shared static apply that both the full and zero buttons use.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Sets the white level to full.
 */
final class CoolWhiteWarmClickListener implements View.OnClickListener
{
    final LEDCoolWhileFragment fragment;

    CoolWhiteWarmClickListener(LEDCoolWhileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // 255 is the top of apply's 0..255 scale.
        apply(fragment, 255);
    }

    /**
     * Shows the level (0..255) on the wheel and preview and sends it, remotely to the first device.
     */
    static void apply(LEDCoolWhileFragment fragment, int level)
    {
        // setBrightness takes the 0..255 level, while the sends below take a 0..1 rate; for
        // example, 255 gives 1.0 and 0 gives 0.
        fragment.setBrightness(level);
        // A button press is a single final value, so remote mode sends it at once and does not
        // wait for a release as the wheel does.
        if(fragment.isRemoteControl)
        {
            LEDCoolWhileFragment.sendBrightnessAndWait(fragment, level / 255f);
        }
        else
        {
            LEDCoolWhileFragment.sendBrightness(fragment, level / 255f);
        }
    }
}
