/*
 * Sends every brightness change through one static apply. Apply refreshes the labels and, when
 * asked, sends the fragment's current warm and cool ratios at the bar's brightness. The wheel and
 * the preset buttons call the same apply, so every path reads the brightness from the bar and the
 * mix from the fragment's fields.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.SeekBar;

/**
 * The brightness bar (0..100%): the labels follow it; locally every change by the user is sent,
 * remotely only the value it is let go at.
 */
final class CctSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final LEDCCT_BulbFragment fragment;

    CctSeekBarListener(LEDCCT_BulbFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Changes made in code (fromUser false), such as those from the preset buttons, are
        // skipped here because those callers call apply themselves.
        if(fromUser)
        {
            apply(fragment, !fragment.isRemoteControl);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
        // Locally, every drag step has already been sent, so letting go sends nothing more;
        // remotely, this is the only send.
        if(fragment.isRemoteControl)
        {
            apply(fragment, true);
        }
    }

    /**
     * Shows the fragment's ratios at the bar's brightness, and sends them when send is true
     * (remotely to the first device, waiting for its answer).
     */
    static void apply(LEDCCT_BulbFragment fragment, boolean send)
    {
        // Progress 0..100 becomes 0..1; for example, 40 gives 0.4.
        float brightness = fragment.seekBar.getProgress() / 100f;
        LEDCCT_BulbFragment.refreshLabels(fragment, fragment.warmRatio, fragment.coolRatio, brightness);
        // The labels are refreshed before this check, so a remote drag still shows its value while
        // nothing is sent.
        if(!send)
        {
            return;
        }
        if(fragment.isRemoteControl)
        {
            LEDCCT_BulbFragment.sendLevelsAndWait(fragment, fragment.warmRatio, fragment.coolRatio, brightness);
        }
        else
        {
            LEDCCT_BulbFragment.sendLevels(fragment, fragment.warmRatio, fragment.coolRatio, brightness);
        }
    }
}
