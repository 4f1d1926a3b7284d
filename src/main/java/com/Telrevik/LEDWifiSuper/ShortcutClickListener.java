package com.Telrevik.LEDWifiSuper;

import android.view.View;
import android.widget.LinearLayout;

/**
 * A tap on the first preset of the CCT shortcut screen.
 */
final class ShortcutClickListener implements View.OnClickListener
{
    final LEDCCT_ALLShortcutFragment fragment;

    ShortcutClickListener(LEDCCT_ALLShortcutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.onLayoutClick((LinearLayout) v);
    }
}
