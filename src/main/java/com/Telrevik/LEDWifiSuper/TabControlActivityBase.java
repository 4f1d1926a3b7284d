/*
 * Builds each control screen's tabs from four helpers, each pairing a title, tag, icon and
 * fragment class; the subclass picks among them in setupTabs. The timer menu entry opens the
 * editor that timerEditor returns, which subclasses may override. The screen's own extras are
 * copied into that intent, so the editor works on the same devices.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * What the control screens share: the header shows each power change, the four tab kinds, and the
 * menu entry to the timer editor. A screen adds the tabs that fit its device types in setupTabs.
 */
public abstract class TabControlActivityBase extends LEDControlTabFragmentActivityBase
{
    /**
     * The tags passed to addTab, one per tab kind.
     */
    static final String TAB_WHITE = "white";
    static final String TAB_WARM_COOL = "warmcool";
    static final String TAB_PROFILES = "profiles";
    static final String TAB_SHORTCUTS = "shortcuts";
    /**
     * Serves both as the menu item id and as the request code of the timer editor.
     */
    static final int MENU_TIMER = 1;

    @Override
    protected void onPowerChanged(boolean powerOn)
    {
        getHeadView().setPowerState(powerOn);
    }

    /**
     * Left empty; these screens get their content from the tabs.
     */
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(0, MENU_TIMER, 0, R.string.timer_title);
        return true;
    }

    /**
     * The timer editor of the screen's devices; remote devices first get the phone's time.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Other items go to the base class.
        if(item.getItemId() != MENU_TIMER)
        {
            return super.onOptionsItemSelected(item);
        }
        // Under remote control, each address gets the time sync before the editor opens, with one
        // call per device.
        if(isRemoteControl)
        {
            for(String address : addresses)
            {
                syncTimeTo(address);
            }
        }
        // Started for a result with request code MENU_TIMER.
        startActivityForResult(withDevices(new Intent(this, timerEditor())), MENU_TIMER);
        return true;
    }

    Class timerEditor()
    {
        return TimerEditActivity.class;
    }

    /**
     * The screen's extras, for a screen of the same devices.
     */
    final Intent withDevices(Intent intent)
    {
        // Copying the screen's args bundle into the intent gives the new screen the same extras
        // this one was built from.
        intent.putExtras(args);
        return intent;
    }
}
