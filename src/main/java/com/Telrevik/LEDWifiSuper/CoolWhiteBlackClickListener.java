/*
 * A tap reuses CoolWhiteWarmClickListener.apply with level 0, so the display and send path are the
 * same as for full.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Sets the white level to 0.
 */
final class CoolWhiteBlackClickListener implements View.OnClickListener
{
    final LEDCoolWhileFragment fragment;

    CoolWhiteBlackClickListener(LEDCoolWhileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        CoolWhiteWarmClickListener.apply(fragment, 0);
    }
}
