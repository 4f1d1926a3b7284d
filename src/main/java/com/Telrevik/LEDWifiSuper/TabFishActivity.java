/*
 * Gives the aquarium screen only the profiles tab; power, menu and timer come from the base class.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * Control screen of CODE_128 (aquarium light).
 */
public class TabFishActivity extends TabControlActivityBase
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addProfilesTab(args);
    }
}
