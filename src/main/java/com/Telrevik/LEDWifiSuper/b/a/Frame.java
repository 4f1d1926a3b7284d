/*
 * Reply frame fields stored as boxed Bytes, each null until assigned.
 */
package com.Telrevik.LEDWifiSuper.b.a;

public final class Frame extends BaseResponse
{
	public Byte header, length, deviceType, power, checksum, 
		mode, level, secondLevel, ledVersion;
}
