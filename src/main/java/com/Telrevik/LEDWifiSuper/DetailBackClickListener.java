/*
 * A tap finishes the help detail activity this listener was built with.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

/**
 * Closes the help page.
 */
final class DetailBackClickListener implements View.OnClickListener
{
    final HelpDetailActivity activity;

    DetailBackClickListener(HelpDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
