/*
 * Reads the first address's state when the screen opens and shows it on the tabs. setupContent
 * derives protocolVersion, hooks StateTabListener, shows loadingIndicator and then calls
 * loadLocalState or loadRemoteState, which subclasses override with their own tasks and callbacks.
 * A frame reaches the screen through applyFrame, which stores it in state, and showState pushes
 * its two levels to the white and warm/cool fragments that have views at that moment. state is
 * null until the first frame, and nothing is shown before then.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.Telrevik.LEDWifiSuper.UserControl.LEDHeadView;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

/**
 * Control screen of the RGBW UFO (TYPE_4), and what the other RGB screens that read their device's
 * state share: on opening, the first device's state is read, locally or through the cloud, while
 * loadingIndicator shows; the header then shows its power, and the white and warm/cool tabs its
 * levels.
 */
public class TabRGBWUFOActivity extends TabControlActivityBase
{
    /**
     * Created and shown in setupContent before either load is started.
     */
    ProgressDialog loadingIndicator;
    /**
     * 1 for devices on the level-2 protocol, whose state takes the version-1 query.
     */
    int protocolVersion;
    /**
     * The device's state as last loaded, or null.
     */
    Frame state;

    @Override
    protected void setupTabs(Bundle args)
    {
        addWhiteTab(args);
        addWarmCoolTab(args);
        addProfilesTab(args);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item id 2 is the one onOptionsItemSelected checks; the super call still builds the base
        // class's menu.
        menu.add(0, 2, 0, R.string.custom_mode);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The custom mode editor of the screen's devices.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == 2)
        {
            startActivity(withDevices(new Intent(this, CustomEditModeActivity.class)));
            return true;
        }
        // Any other item is left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupContent()
    {
        protocolVersion = protocolType == 2 ? 1 : 0;
        ((TabHost) findViewById(android.R.id.tabhost)).setOnTabChangedListener(new StateTabListener(this));
        // Shown before either load is started, so it is already up however soon an answer comes.
        loadingIndicator = ProgressDialog.show(this, null, getString(R.string.txt_Loading));
        if(isRemoteControl)
        {
            // The cloud path always sends the query built with true, whatever protocolVersion
            // holds; subclasses change only the callback that handles the answer.
            loadRemoteState(CctCommandBuilder.buildStateQuery(true));
        }
        else
        {
            loadLocalState();
        }
    }

    void loadLocalState()
    {
        // Overridden by the bulb and strip screens; only the first address is read, even when the
        // screen controls several devices.
        new UfoDataTask(this).execute(new String[]{addresses[0]});
    }

    void loadRemoteState(byte[] query)
    {
        // The address is given to the callback as well as to the request.
        DeviceApi.sendDataWithCallback(addresses[0], query, 4, new UfoDeviceLoadCallback(this, addresses[0]));
    }

    public final LEDHeadView getPowerSwitch()
    {
        return getHeadView();
    }

    /**
     * Keeps the loaded state and shows it on the tab in view; a tab brought into view later shows
     * it too.
     */
    static void applyFrame(TabRGBWUFOActivity activity, Frame frame)
    {
        activity.state = frame;
        activity.showState();
    }

    /**
     * The white tab shows the level; the warm/cool tab the two levels (cool first in the frame),
     * when they are not both 0.
     */
    final void showState()
    {
        // Masked because the frame holds signed bytes: a byte of -56 reads as 200, in the 0..255
        // range the tabs take.
        int level = state.level & 0xFF;
        int secondLevel = state.secondLevel & 0xFF;
        // The white tab always gets the level, 0 included; only the warm/cool tab is skipped when
        // both levels are 0.
        showLevel(level);
        Fragment warmCool = getSupportFragmentManager().findFragmentByTag(TAB_WARM_COOL);
        // getView() is null until the fragment's view exists, so only a built tab gets the values;
        // level 0 with secondLevel 0 leaves the warm/cool tab as it was.
        if(warmCool != null && warmCool.getView() != null && level + secondLevel > 0)
        {
            ((LEDCCT_BulbFragment) warmCool).setWarmCoolLevels(secondLevel, level);
        }
    }

    /**
     * Shows a 0..255 level on the white tab, where the screen has one and it is shown.
     */
    final void showLevel(int level)
    {
        Fragment white = getSupportFragmentManager().findFragmentByTag(TAB_WHITE);
        if(white != null && white.getView() != null)
        {
            ((LEDCoolWhileFragment) white).setBrightness(level);
        }
    }

    /**
     * A device that answered: the device list reads the states of the devices it holds again.
     */
    static void refreshDevice(String address)
    {
        // The sender is checked for null before use, and an address it doesn't hold causes no
        // refresh.
        CommandSender sender = CommandSender.getInstance();
        if(sender != null && sender.getDevice(address) != null)
        {
            sender.refresh();
        }
    }

    static final class StateTabListener implements TabHost.OnTabChangeListener
    {
        final TabRGBWUFOActivity activity;

        StateTabListener(TabRGBWUFOActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onTabChanged(String tabId)
        {
            // Runs the tab change's pending fragment transactions now, so the newly selected tab's
            // fragment and view exist before showState looks them up.
            activity.getSupportFragmentManager().executePendingTransactions();
            // Until the first frame arrives there is nothing to show.
            if(activity.state != null)
            {
                activity.showState();
            }
        }
    }
}
