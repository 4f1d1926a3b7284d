/*
 * Forwards every tap to the fragment's onLayoutClick; the view must be a LinearLayout, because the
 * cast fails for any other view.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A tap on a preset or user shortcut of the CCT shortcut screen.
 */
class ShortcutTapListener implements View.OnClickListener
{
    final LEDCCT_ALLShortcutFragment fragment;

    ShortcutTapListener(LEDCCT_ALLShortcutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.onLayoutClick((LinearLayout) v);
    }
}
