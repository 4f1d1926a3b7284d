/*
 * Forwards every tap on a slot layout to the fragment's selectSlot, which selects the slot and
 * sends its levels; the view must be a LinearLayout.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A tap on a CCT profile slot selects it and sends its levels.
 */
final class SlotClickListener implements View.OnClickListener
{
    final LEDCCT_ProfilesLightFragment fragment;

    SlotClickListener(LEDCCT_ProfilesLightFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.selectSlot((LinearLayout) v);
    }
}
