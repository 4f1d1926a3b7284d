/*
 * Handles a device state reply for TabRGBWUFOActivity. On error the loading indicator is hidden
 * and the status code and message are shown. On success the hex reply is decoded with StateDecoder
 * and, if a Frame results, the power switch, the frame and the device at the captured address are
 * all refreshed.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;
import com.Telrevik.LEDWifiSuper.b.command.StateDecoder;
import com.Telrevik.LEDWifiSuper.b.a.Frame;

import smb.util.HexUtil;

final class UfoDeviceLoadCallback implements DeviceCallback
    {
        private final String address;
        
        UfoDeviceLoadCallback(final TabRGBWUFOActivity activity, final String address)
        {
            this.activity = activity;
            this.address = address;
        }
        
        final TabRGBWUFOActivity activity;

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
            // The indicator is hidden before decoding, so it goes away even when no Frame is
            // produced.
            if(frame != null)
            {
                activity.getPowerSwitch().setPowerState(frame.isPowerOn());
                TabRGBWUFOActivity.applyFrame(activity, frame);
                TabRGBWUFOActivity.refreshDevice(address);
            }
        }
    }
