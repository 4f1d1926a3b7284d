/*
 * Implemented by callers of DeviceApi.sendDataWithCallback, and called once per request with
 * exactly one of these two methods.
 */
package com.Telrevik.LEDWifiSuper.callback;

/**
 * Answer to one cloud request, delivered on the main thread: the reply's data, or its error code
 * and message.
 */
public interface DeviceCallback
{
    void onError(int statusCode, String message);

    void onSuccess(Object data);
}
