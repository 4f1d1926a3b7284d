/*
 * A tap finishes the help list activity this listener was built with.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Closes the help list.
 */
final class HelpBackClickListener implements View.OnClickListener
{
    final HelpActivity activity;

    HelpBackClickListener(HelpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
