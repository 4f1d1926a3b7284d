/*
 * Reply carrying a version, channel and level on top of the base fields; of the three, only level
 * has a getter.
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

public final class Payload extends BaseResponse implements Serializable
{
	int version;
	int channel;
	int level;
	
	public final int getLevel()
	{
		return level;
	}
	
	public final void setVersion(int value)
	{
		version = value;
	}
	
	public final void setChannel(int value)
	{
		channel = value;
	}
	
	public final void setLevel(int value)
	{
		level = value;
	}
}
