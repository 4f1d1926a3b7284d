package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * What the control screens share: the header shows each power change, and the four tab kinds.
 * A screen adds the tabs that fit its device types in setupTabs.
 */
public abstract class TabControlActivityBase extends LEDControlTabFragmentActivityBase
{
    static final String TAB_WHITE = "white";
    static final String TAB_WARM_COOL = "warmcool";
    static final String TAB_PROFILES = "profiles";
    static final String TAB_SHORTCUTS = "shortcuts";

    @Override
    protected void onPowerChanged(boolean powerOn)
    {
        getHeadView().setPowerState(powerOn);
    }

    @Override
    protected void setupContent()
    {
    }

    final void addWhiteTab(Bundle args)
    {
        addTab(getString(R.string.tab_white), TAB_WHITE, R.drawable.tab_white, LEDCoolWhileFragment.class, args);
    }

    final void addWarmCoolTab(Bundle args)
    {
        addTab(getString(R.string.tab_warm_cool), TAB_WARM_COOL, R.drawable.tab_warm_cool, LEDCCT_BulbFragment.class, args);
    }

    final void addProfilesTab(Bundle args)
    {
        addTab(getString(R.string.tab_profiles), TAB_PROFILES, R.drawable.tab_profiles, LEDCCT_ProfilesLightFragment.class, args);
    }

    final void addShortcutsTab(Bundle args)
    {
        addTab(getString(R.string.tab_shortcuts), TAB_SHORTCUTS, R.drawable.tab_shortcuts, LEDCCT_ALLShortcutFragment.class, args);
    }
}
