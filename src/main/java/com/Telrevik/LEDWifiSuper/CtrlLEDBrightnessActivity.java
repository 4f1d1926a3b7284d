/*
 * Uses the shared tab screen with only the white tab, passing the screen's arguments through to
 * it.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;

/**
 * Control screen of TYPE_2 and CODE_49 (dimmers).
 */
public class CtrlLEDBrightnessActivity extends TabControlActivityBase
{
    @Override
    protected void setupTabs(Bundle args)
    {
        addWhiteTab(args);
    }
}
