/*
 * Binds one preset slot of the profiles fragment to the shared CCT level dialog. On confirm it
 * writes the chosen levels into that slot and then selects it.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;
import android.widget.LinearLayout;

import com.Telrevik.LEDWifiSuper.UserControl.StaticCctProfileDialog;

/**
 * Level editor of a preset CCT profile slot: OK stores the levels in the slot and applies it.
 */
final class CctLevelDialog extends StaticCctProfileDialog
{
    final LEDCCT_ProfilesLightFragment fragment;
    final LinearLayout slot;

    CctLevelDialog(LEDCCT_ProfilesLightFragment fragment, Context context, int warm, int cool, int lum, int mode,
            LinearLayout slot)
    {
        super(context, warm, cool, lum, mode);
        this.fragment = fragment;
        this.slot = slot;
    }

    @Override
    public final void onProfileConfirmed(int cool, int warm, int lum)
    {
        // The parent reports cool before warm, so the two are swapped into saveSlot's warm-first
        // order. Null name, null icon and 0 minutes are stored with them.
        fragment.saveSlot(slot, warm, cool, lum, null, null, 0);
        // The slot is selected after the save, so it is applied with the levels just stored.
        fragment.selectSlot(slot);
    }
}
