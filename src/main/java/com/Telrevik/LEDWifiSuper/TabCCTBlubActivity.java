/*
 * Gives the CCT bulb screen a warm/cool tab followed by a profiles tab; the base class supplies
 * the rest.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * Control screen of MODEL_19, CODE_34 and CODE_50 (CCT bulbs).
 */
public class TabCCTBlubActivity extends TabControlActivityBase
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addWarmCoolTab(args);
        addProfilesTab(args);
    }
}
