/*
 * Turns the wheel value into a 0..1 rate, refreshes the fragment's preview with it and chooses
 * between an immediate send and a waiting send.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.View.HSVBrightnessWheel;

/**
 * The white level wheel (0..180 for 0..100%): the preview follows it; locally every change is
 * sent, remotely only the value it is let go at.
 */
final class CoolWhiteWheelListener implements HSVBrightnessWheel.OnValueChangedListener
{
    final LEDCoolWhileFragment fragment;

    CoolWhiteWheelListener(LEDCoolWhileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onValueChanged(int value, boolean finished)
    {
        // Float division keeps the fraction; for example, 90 gives 0.5.
        float rate = value / 180f;
        // The preview is updated before the send decision, so a remote drag is shown even though
        // it is not yet sent.
        LEDCoolWhileFragment.refreshPreview(fragment, rate);
        if(!fragment.isRemoteControl)
        {
            LEDCoolWhileFragment.sendBrightness(fragment, rate);
        }
        else if(finished)
        {
            LEDCoolWhileFragment.sendBrightnessAndWait(fragment, rate);
        }
    }
}
