/*
 * Handles the reply to a device state request for TabRGBWBlubActivity. On error it hides the
 * loading indicator and shows an error message with the status code. On success it decodes the hex
 * reply into a Frame, pushes the power state and frame into the activity, and refreshes the device
 * at the stored address.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;
import com.Telrevik.LEDWifiSuper.b.command.StateDecoder;
import com.Telrevik.LEDWifiSuper.b.a.Frame;

import smb.util.HexUtil;

final class BlubDeviceLoadCallback implements DeviceCallback
    {
        private final String address;
        
        BlubDeviceLoadCallback(final TabRGBWBlubActivity activity, final String address)
        {
            this.activity = activity;
            this.address = address;
        }
        
        final TabRGBWBlubActivity activity;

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
            // When StateDecoder returns null, nothing changes on screen except the hidden
            // indicator.
            if(frame != null)
            {
                activity.getPowerSwitch().setPowerState(frame.isPowerOn());
                TabRGBWBlubActivity.applyFrame(activity, frame);
                TabRGBWBlubActivity.refreshDevice(address);
            }
        }
    }
