/*
 * Gives this screen only the profiles tab; everything else comes from TabControlActivityBase.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * Control screen of CODE_21 (RGB with cool/warm white).
 */
public class TabRGBCWSingleActivity extends TabControlActivityBase
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addProfilesTab(args);
    }
}
