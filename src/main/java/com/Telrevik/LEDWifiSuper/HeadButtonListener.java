/*
 * The new power state is the opposite of what the header shows, and the remote flag picks the send
 * path.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.UserControl.LEDHeadView;

/**
 * The header's power button: switches the screen's devices to the other state, locally at once or
 * remotely through the cloud, waiting for the first device's answer.
 */
final class HeadButtonListener implements LEDHeadView.OnButtonListener
{
    final LEDControlTabFragmentActivityBase activity;

    HeadButtonListener(LEDControlTabFragmentActivityBase activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onHeadClick()
    {
        // The target comes from the header's current state, so the header must reflect the real
        // state for the toggle to go the right way.
        boolean on = !activity.getHeadView().isPowerOn();
        if(activity.isRemoteControl)
        {
            activity.sendPowerAndWait(on);
        }
        else
        {
            activity.sendPower(on);
        }
    }
}
