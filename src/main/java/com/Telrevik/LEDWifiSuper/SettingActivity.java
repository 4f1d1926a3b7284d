/*
 * Binds the settings layout: the help button opens the help screen, and the online check box
 * writes the shared RemoteSettings.useOnlineService flag.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.Telrevik.LEDWifiSuper.remote.RemoteSettings;

/**
 * Settings: the help topics, and where the remote device list comes from.
 */
public class SettingActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_btnHelp).setOnClickListener(this);
        CheckBox online = (CheckBox) findViewById(R.id.setting_ckOnline);
        // The box is set from the flag before the listener is attached, so this setChecked does
        // not call onCheckedChanged.
        online.setChecked(RemoteSettings.useOnlineService);
        online.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onClick(View v)
    {
        // Only the help button has this listener, so every click opens help.
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Takes effect at once for every reader of the static field; nothing here stores the value
        // anywhere else.
        RemoteSettings.useOnlineService = isChecked;
    }
}
