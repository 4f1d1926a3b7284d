/*
 * Settings reply holding flags (default 31), plus index and value (both -1 until set).
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

public class SettingsPacket extends BaseResponse implements Serializable
{
	int flags = 31, index = -1, value = -1;
	
	public final int getIndex()
	{
		return index;
	}
	
	public final void setFlags(int value)
	{
		this.flags = value;
	}
	
	public final void setIndex(int value)
	{
		this.index = value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
	
	public final int getValue()
	{
		return value;
	}
	
	public final int getColorType()
	{
		// Maps value to a color type: 0x41 or 0x61 give 0, 0x39 gives 2, and anything else, the
		// unset -1 included, gives 1.
		switch(value)
		{
			case 0x41:
			case 0x61:
				return 0;
			case 0x39:
				return 2;
		}
		return 1;
	}
}
