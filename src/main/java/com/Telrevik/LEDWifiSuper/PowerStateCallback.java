/*
 * Receives the cloud's reply to a power switch sent from a control screen and updates that screen;
 * both paths first hide the loading indicator.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.a.Frame;
import com.Telrevik.LEDWifiSuper.b.command.StateDecoder;
import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;

import smb.util.HexUtil;

/**
 * Answer to a remote power switch: the device's state as it reports it (the asked state when its
 * answer cannot be read), or the error text of the code.
 */
final class PowerStateCallback implements DeviceCallback
{
    final LEDControlTabFragmentActivityBase activity;
    private final boolean isOn;

    PowerStateCallback(LEDControlTabFragmentActivityBase activity, boolean isOn)
    {
        this.activity = activity;
        this.isOn = isOn;
    }

    @Override
    public final void onError(int statusCode, String message)
    {
        activity.hideLoading();
        // Errors are reported against the first address only, even when the screen controls
        // several devices.
        activity.showError(activity.addresses[0], statusCode, message);
    }

    @Override
    public final void onSuccess(Object parameter)
    {
        activity.hideLoading();
        // The reply is a hex string. When the decoder rejects it, frame is null and the state
        // asked for in the constructor is shown instead.
        Frame frame = StateDecoder.decode(HexUtil.toBytes((String) parameter));
        activity.onPowerChanged(frame != null ? frame.isPowerOn() : isOn);
    }
}
