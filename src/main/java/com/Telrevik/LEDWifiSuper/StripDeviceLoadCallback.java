/*
 * Handles a strip device's state reply. Errors hide the loading indicator and show a message with
 * the status code. A success hides it and decodes the hex reply into a Frame; when one results, it
 * sets the power switch and calls the static refreshStrip.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;
import com.Telrevik.LEDWifiSuper.b.command.StateDecoder;
import com.Telrevik.LEDWifiSuper.b.a.Frame;

import smb.util.HexUtil;

final class StripDeviceLoadCallback implements DeviceCallback

    {
        StripDeviceLoadCallback(final TabStripActivity activity)
        {
            this.activity = activity;
        }
        
        final TabStripActivity activity;

        @Override
        public void onError(final int statusCode, final String message) {
            activity.loadingIndicator.hide();
            activity.showError("无法载入设备状态", statusCode, message);
        }

        @Override
        public void onSuccess(final Object parameter) {
            final String response = (String)parameter;
            activity.loadingIndicator.hide();
            // The response is a hex string holding the device state frame.
            final byte[] stateCommand = HexUtil.toBytes(response);
            final Frame frame = StateDecoder.decode(stateCommand);
            // Unlike the other device callbacks, this one applies no frame; only the power state
            // is taken from the reply.
            if(frame != null)
            {
                activity.getPowerSwitch().setPowerState(frame.isPowerOn());
                TabStripActivity.refreshStrip();
            }
        }
    }
