/*
 * Reuses the brightness bar's shared apply path to send a brightness of 0.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Turns the brightness down to 0, keeping the warm/cool ratios.
 */
final class CctBlackClickListener implements View.OnClickListener
{
    final LEDCCT_BulbFragment fragment;

    CctBlackClickListener(LEDCCT_BulbFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        // The bar is set first because apply reads the brightness back from its progress. This
        // setProgress call is not from the user, so the bar's listener sends nothing for it.
        fragment.seekBar.setProgress(0);
        CctSeekBarListener.apply(fragment, true);
    }
}
