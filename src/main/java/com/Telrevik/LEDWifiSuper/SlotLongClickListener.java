/*
 * Decides which editor a long-pressed slot layout opens by comparing the view with the fragment's
 * slot fields, one by one.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A long press on a CCT profile slot opens its editor: the level dialog for the preset slots
 * (their preference keys 14, 21 to 24, 31 and 32 are the dialog's modes), the timed dialog for
 * 33 and 34, and the custom dialog with name, icon and time for the four custom slots.
 */
final class SlotLongClickListener implements View.OnLongClickListener
{
    final LEDCCT_ProfilesLightFragment fragment;

    SlotLongClickListener(LEDCCT_ProfilesLightFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        LEDCCT_ProfilesLightFragment f = fragment;
        // presets and modes are parallel arrays; for example, layoutCct21 sits at index 1 and
        // opens the level dialog with mode 21.
        LinearLayout[] presets = {f.layoutCct14, f.layoutCct21, f.layoutCct22, f.layoutCct23, f.layoutCct24,
                f.layoutCct31, f.layoutCct32};
        int[] modes = {14, 21, 22, 23, 24, 31, 32};
        for(int i = 0; i < presets.length; i++)
        {
            if(v == presets[i])
            {
                f.showLevelDialog(presets[i], modes[i]);
                return true;
            }
        }
        if(v == f.layoutCct33 || v == f.layoutCct34)
        {
            // The mode comes from the layout itself: 33 for layoutCct33, otherwise 34.
            f.showTimedLevelDialog((LinearLayout) v, v == f.layoutCct33 ? 33 : 34);
        }
        else if(v == f.layoutCctCs1)
        {
            // Each custom slot passes its own bitmap, image view and text view, so the dialog
            // edits that slot's icon and name.
            f.showCustomSlotDialog(f.layoutCctCs1, f.cs1Bitmap, f.cs1Image, f.cs1Text);
        }
        else if(v == f.layoutCctCs2)
        {
            f.showCustomSlotDialog(f.layoutCctCs2, f.cs2Bitmap, f.cs2Image, f.cs2Text);
        }
        else if(v == f.layoutCctCs3)
        {
            f.showCustomSlotDialog(f.layoutCctCs3, f.cs3Bitmap, f.cs3Image, f.cs3Text);
        }
        else if(v == f.layoutCctCs4)
        {
            f.showCustomSlotDialog(f.layoutCctCs4, f.cs4Bitmap, f.cs4Image, f.cs4Text);
        }
        // Returns true even for a view that matched no slot, so every long press this listener
        // receives is consumed.
        return true;
    }
}
