/*
 * Base for parsed device replies, holding power and enabled flags, a status code and an error
 * code; statusCode starts at the value DeviceInfo.TYPE_0 holds when the object is built.
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

public class BaseResponse implements Serializable
{
	boolean powerOn = false, enabled = false;
	int statusCode = DeviceInfo.TYPE_0, errorCode = 0;

	public final void setPowerOn(boolean value)
	{
		powerOn = value;
	}

	public final boolean isPowerOn()
	{
		return powerOn;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	public final int getStatusCode()
	{
		return statusCode;
	}

	public final int getErrorCode()
	{
		return errorCode;
	}

	public final void setStatusCode(int value)
	{
		statusCode = value;
	}

	public final void setErrorCode(int value)
	{
		errorCode = value;
	}
}
