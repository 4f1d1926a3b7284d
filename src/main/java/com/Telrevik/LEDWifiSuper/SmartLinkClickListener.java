/*
 * Runs a two-step input. onClick opens the name dialog, the first onInput stores the name and
 * opens the password dialog, and the second starts ConnectTask with both. The wifiName field
 * carries the state between the steps.
 */
package com.Telrevik.LEDWifiSuper;

import android.view.View;

import com.Telrevik.LEDWifiSuper.b.CommandSender;

/**
 * Asks for the router's Wi-Fi name, then its password, and gives both to the cloud (ConnectTask).
 */
final class SmartLinkClickListener implements View.OnClickListener, LEDActivityBase.InputCallback
{
    final DeviceListActivity activity;
    String wifiName;

    SmartLinkClickListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Cleared so each tap starts again at the name step.
        wifiName = null;
        CommandSender sender = CommandSender.getInstance();
        // The dialog is prefilled with the current SSID when the CommandSender has been
        // initialised; otherwise it starts empty.
        String ssid = sender != null ? sender.getCurrentSsid() : null;
        activity.showInputDialog(activity.getString(R.string.smartlink_title), activity.getString(R.string.smartlink_note),
                ssid != null ? ssid : "", this);
    }

    @Override
    public final void onInput(String text)
    {
        // An empty name is still non-null, so it also advances to the password step.
        if(wifiName == null)
        {
            wifiName = text;
            activity.showInputDialog(activity.getString(R.string.smartlink_title),
                    activity.getString(R.string.smartlink_password), "", this);
        }
        else
        {
            activity.showProgressDialog(activity.getString(R.string.txt_Loading));
            new ConnectTask(activity, wifiName, text).execute(new Object[0]);
        }
    }
}
