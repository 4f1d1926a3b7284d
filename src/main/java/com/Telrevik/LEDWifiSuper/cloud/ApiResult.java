/*
 * Holds what DeviceApi.call reads from one reply. DeviceApi sets message and data directly, and
 * callers read all three fields through getters.
 */
package com.Telrevik.LEDWifiSuper.cloud;

/**
 * Outcome of a cloud call: code 0 is success; any other code is an error with its message.
 */
public final class ApiResult
{
    final int code;
    /**
     * The message stays "" and data stays null until DeviceApi fills them.
     */
    String message = "";
    Object data;

    public ApiResult(byte code)
    {
        // The code arrives narrowed to a byte and is widened back here, so -2 stays -2.
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public final String getMessage()
    {
        return message;
    }

    public final Object getData()
    {
        return data;
    }
}
