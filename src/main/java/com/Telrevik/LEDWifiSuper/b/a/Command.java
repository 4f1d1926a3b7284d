/*
 * Reply type carrying mode, brightness, speed and color on top of the base fields; it offers
 * setters only, and each value defaults to 0.
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

public final class Command extends BaseResponse implements Serializable
{
	int mode, brightness;
	int speed, color;
	
	public final void setSpeed(int value)
	{
		speed = value;
	}
	
	public final void setColor(int value)
	{
		color = value;
	}
	
	public final void setMode(int value)
	{
		mode = value;
	}
	
	public final void setBrightness(int value)
	{
		brightness = value;
	}
}
