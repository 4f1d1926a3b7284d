package com.Telrevik.LEDWifiSuper.b.a;

/**
 * Boxed Byte fields start as null and stay null unless assigned.
 */
public final class Frame extends BaseResponse
{
	public Byte header, length, command, data, checksum, 
		padding1, padding2, padding3, padding4;
}
