/*
 * Callbacks a device session delivers through its handler: failed or lost connection, parsed
 * reply, connected.
 */
package com.Telrevik.LEDWifiSuper.b;

import com.Telrevik.LEDWifiSuper.b.a.BaseResponse;

public interface DeviceListener
{
    void onConnectFailed(DeviceSession session);
    void onResponse(DeviceSession session, BaseResponse response);
    void onConnected(DeviceSession session);
}
