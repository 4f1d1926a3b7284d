/*
 * Maps a long-pressed layout to its shortcut image and label, and opens the fragment's editor for
 * them.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A long press on one of the eight user shortcuts opens its editor.
 */
final class ShortcutLongClickListener implements View.OnLongClickListener
{
    final LEDCCT_ALLShortcutFragment fragment;

    ShortcutLongClickListener(LEDCCT_ALLShortcutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        LEDCCT_ALLShortcutFragment f = fragment;
        // The three arrays are built on each press from the fragment's current fields and are
        // parallel: index i of each belongs to shortcut i+1.
        LinearLayout[] layouts = {f.shortcutLayout1, f.shortcutLayout2, f.shortcutLayout3, f.shortcutLayout4,
                f.shortcutLayout5, f.shortcutLayout6, f.shortcutLayout7, f.shortcutLayout8};
        ImageView[] images = {f.shortcutImage1, f.shortcutImage2, f.shortcutImage3, f.shortcutImage4,
                f.shortcutImage5, f.shortcutImage6, f.shortcutImage7, f.shortcutImage8};
        TextView[] labels = {f.shortcutLabel1, f.shortcutLabel2, f.shortcutLabel3, f.shortcutLabel4,
                f.shortcutLabel5, f.shortcutLabel6, f.shortcutLabel7, f.shortcutLabel8};
        for(int i = 0; i < layouts.length; i++)
        {
            if(v == layouts[i])
            {
                f.showShortcutEditor(images[i], labels[i]);
                // Returns true only for a matching layout, which marks the press as consumed. Any
                // other view returns false, so the press is left unconsumed.
                return true;
            }
        }
        return false;
    }
}
