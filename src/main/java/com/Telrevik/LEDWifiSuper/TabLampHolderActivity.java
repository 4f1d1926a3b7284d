/*
 * Gives the lamp holder screen only the profiles tab, and through timerEditor swaps the timer
 * editor for TimerEditLampHolderActivity.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * Control screen of CODE_160 and CODE_161 (lamp holders).
 */
public class TabLampHolderActivity extends TabControlActivityBase
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addProfilesTab(args);
    }

    @Override
    Class timerEditor()
    {
        return TimerEditLampHolderActivity.class;
    }
}
