/*
 * Settings reply with one more integer, extra, which starts at 0.
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

public final class ExtendedSettings extends SettingsPacket implements Serializable
{
	int extra = 0;

	public final void setExtra(int value)
	{
		extra = value;
	}
	
	public final int getExtra()
	{
		return extra;
	}
}
