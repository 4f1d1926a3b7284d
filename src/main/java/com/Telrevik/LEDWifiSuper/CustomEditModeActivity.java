/*
 * Reads the address list and the remote flag from the launching intent, shows the bar's value and
 * leaves sending to a listener that calls the static applyBrightness. The remote path posts one
 * command in the background for the first address only. The local path hands a single command to
 * the shared sender for every address at once.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

import java.util.ArrayList;

/**
 * The custom mode's brightness for a control screen's devices ("AddressList", "IsRemoteControl"):
 * the bar's value plus one, 1 to 100%, goes to them when the bar is let go (remotely to the first
 * device).
 */
public class CustomEditModeActivity extends Activity
{
    /**
     * A raw list; its entries are cast to String where they are used, and the remote path needs at
     * least one entry.
     */
    ArrayList addressList;
    boolean isRemoteControl;
    SeekBar brightnessBar;
    TextView brightnessText;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_mode);
        // The launcher must supply this extra, because applyBrightness reads the list without a
        // null check.
        addressList = getIntent().getStringArrayListExtra("AddressList");
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        brightnessBar = (SeekBar) findViewById(R.id.custom_seekBrightness);
        brightnessText = (TextView) findViewById(R.id.custom_tvBrightness);
        // Shown as progress plus one, for example 0 shows 1, so the label matches what
        // applyBrightness sends.
        brightnessText.setText(String.valueOf(brightnessBar.getProgress() + 1));
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    static void applyBrightness(CustomEditModeActivity activity)
    {
        // For example, progress 49 sends 50; the plus one means the lowest value sent is 1, never
        // 0.
        int percent = activity.brightnessBar.getProgress() + 1;
        if(activity.isRemoteControl)
        {
            // The builder's flag is true on this cloud path and false on the direct path below.
            DeviceApi.sendDataInBackground((String) activity.addressList.get(0), CctCommandBuilder.buildBrightnessCommand(percent, true));
        }
        else
        {
            CommandSender.getInstance().send((String[]) activity.addressList.toArray(new String[0]),
                    CctCommandBuilder.buildBrightnessCommand(percent, false));
        }
    }
}
