/*
 * Same flow as the preset-slot level dialog, but it keeps the slot's fade time. The minute given
 * at construction is written back unchanged with the confirmed levels, and the slot is then
 * selected.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;
import android.widget.LinearLayout;

import com.Telrevik.LEDWifiSuper.UserControl.StaticCctProfileDialog;

/**
 * Level editor of a timed CCT profile slot: OK stores the levels, with the slot's fade minutes as
 * they were, and applies the slot.
 */
final class CctTimedLevelDialog extends StaticCctProfileDialog
{
    final LEDCCT_ProfilesLightFragment fragment;
    final LinearLayout slot;
    /**
     * Not editable in this dialog; it is only passed through to saveSlot.
     */
    final int minute;

    CctTimedLevelDialog(LEDCCT_ProfilesLightFragment fragment, Context context, int warm, int cool, int lum,
            int minute, int mode, LinearLayout slot)
    {
        super(context, warm, cool, lum, mode);
        this.fragment = fragment;
        this.minute = minute;
        this.slot = slot;
    }

    @Override
    public final void onProfileConfirmed(int cool, int warm, int lum)
    {
        // Cool and warm arrive cool-first from the parent and are passed on warm-first.
        fragment.saveSlot(slot, warm, cool, lum, null, null, minute);
        fragment.selectSlot(slot);
    }
}
