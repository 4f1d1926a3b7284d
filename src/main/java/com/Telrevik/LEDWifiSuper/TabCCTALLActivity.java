/*
 * Gives the CCT control screen a shortcuts tab followed by a profiles tab, in that order.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * Control screen of CODE_18 and TYPE_3 (CCT lights).
 */
public class TabCCTALLActivity extends TabControlActivityBase
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addShortcutsTab(args);
        addProfilesTab(args);
    }
}
