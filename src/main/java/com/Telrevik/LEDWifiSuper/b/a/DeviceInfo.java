/*
 * Describes one discovered LED controller: its type and subtype codes, module name, network
 * identity, group, and a few state fields read and written directly. setDevice records the type,
 * subtype and name and derives level from them. The is* checks classify the module by its name
 * string, so setDevice must have given a non-null name first.
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

public final class DeviceInfo implements Serializable 
{

    /**
     * Named numeric codes compared against type and subtype; they are static but not final, so
     * setDevice and isExtendedModel compare against whatever each holds at call time, while the
     * aliases below copied their values once at class load.
     */
    public static int TYPE_0 = 0;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int CODE_128 = 128;
    public static int CODE_129 = 129;
    public static int CODE_131 = 131;
    public static int CODE_84 = 84;
    public static int CODE_161 = 161;
    public static int CODE_160 = 160;
    public static int CODE_51 = 51;
    public static int CODE_34 = 34;
    public static int CODE_49 = 49;
    public static int CODE_50 = 50;
    public static int CODE_68 = 68;
    public static int MODEL_20 = 20;
    public static int CODE_66 = 66;
    public static int MODEL_19 = 19;
    public static int CODE_21 = 21;
    public static int CODE_18 = 18;
    public static int CODE_224 = 224;
    /** Old-protocol CCT bulb, served by TabCCTBlubActivity. */
    public static int TYPE_LEGACY_CCT = MODEL_19;
    /** Warm/cool CCT bulb, served by TabCCTBlubActivity. */
    public static int TYPE_WARM_COOL = CODE_34;
    /** CCT bulb whose levels go through the command task, served by TabCCTBlubActivity. */
    public static int TYPE_QUEUED_CCT = CODE_50;
    /** The RGBW UFO's white channels, served by TabRGBWUFOActivity. */
    public static int TYPE_WARM_COOL_PLUS = TYPE_4;
    /** Single-channel white dimmer, served by CtrlLEDBrightnessActivity. */
    public static int TYPE_COOL_WHITE = TYPE_2;
    /** CCT dimmer, served by CtrlLEDBrightnessActivity. */
    public static int TYPE_CCT = CODE_49;
    
    public static int FLAG_0 = 0;
    public static int FLAG_1 = 1;
    public static int FLAG_2 = 2;
    public static int FLAG_3 = 3;
    public static int FLAG_4 = 4;
    
	/**
	 * subtype stays 0 until setDevice sets it.
	 */
	int type = TYPE_0, subtype;
	String deviceName;
	String ssid;
	String macAddress;
	String version;
	String ipAddress;
	String groupName;

    public int mode = FLAG_0;
    public boolean online = false;
    public int speed = 0;
    public boolean enabled = true;
    /**
     * Holds 3 until setDevice derives a value.
     */
    public int level = 3;
	
	public final String getIpAddress()
	{
		return ipAddress;
	}
	
	public final void setIpAddress(String value)
	{
		ipAddress = value;
	}

	/**
	 * The user group the device belongs to; null or empty when it is in none.
	 */
	public final String getGroupName()
	{
		return groupName;
	}

	public final void setGroupName(String value)
	{
		groupName = value;
	}
	
	public final void setDevice(int type, int subtype, String deviceName)
	{
		this.type = type;
		this.subtype = subtype;
		this.deviceName = deviceName;
		
		// Checked top to bottom, first match wins: type 20 with subtype 3 gives level 2, but with
		// subtype 4 falls through to 3; type 4, 128 or 129 with subtype 1 gives 1, with subtype 2
		// gives 3; types 1 to 3 give 2 for any subtype.
		if (this.type == MODEL_20 && this.subtype <= 3) 
		{
            this.level = 2;
        } 
		else if (this.type == MODEL_19 && this.subtype <= 2) 
		{
            this.level = 2;
        } 
		else if (this.type == TYPE_1 || this.type == TYPE_2 || this.type == TYPE_3) 
		{
            this.level = 2;
        } 
		else if (this.type == TYPE_4 && this.subtype <= 1) 
		{
            this.level = 1;
        } 
		else if (this.type == CODE_128 && this.subtype <= 1) 
		{
            this.level = 1;
        } 
		else if (this.type == CODE_129 && this.subtype <= 1) 
		{
            this.level = 1;
        } else {
            this.level = 3;
        }
	}

	public final int getType()
	{
		return type;
	}

	public final void setSsid(String value)
	{
		ssid = value;
	}

	public final String getSsid()
	{
		return ssid;
	}

	public final void setMacAddress(String value)
	{
		macAddress = value;
	}

	public final String getMacAddress()
	{
		return macAddress;
	}

	public final void setVersion(String value)
	{
		version = value;
	}

    public final String getDeviceName() {
        return deviceName;
    }
    
    public final int getLevel()
	{
		return level;
	}
    
    public final int getSubtype()
	{
		return subtype;
	}
    
    public final String getVersion()
    {
    	return version;
    }
    
    public final boolean isHf100Series()
    {
    	// Case-sensitive prefix test; throws NullPointerException when no name has been set.
    	return deviceName.startsWith("HF-LPB100-");
    }

	public final boolean isZj001OrZj011()
	{
		// The prefix check is case-sensitive but the full-name checks are not, so
		// "HF-LPB100-zj001" matches while "hf-lpb100-zj001" does not.
		return isHf100Series() && (deviceName.equalsIgnoreCase("HF-LPB100-ZJ001") || deviceName.equalsIgnoreCase("HF-LPB100-ZJ011"));
	}
	
	public final boolean isExtendedModel()
	{
		// ZJ200 and ZJ002 qualify for any type; ZJ011 only as type 20 or 19 with subtype 2 or
		// more, so ZJ011 with type 19 and subtype 1 gives false.
		return deviceName.equalsIgnoreCase("HF-LPB100-ZJ200") || deviceName.equalsIgnoreCase("HF-LPB100-ZJ002") ||
				(deviceName.equalsIgnoreCase("HF-LPB100-ZJ011") && ((type == MODEL_20 && subtype >= 2) || (type == MODEL_19 && subtype >= 2)));
	}
	
	public final boolean isZj200Model()
	{
		return deviceName.equalsIgnoreCase("HF-LPB100-ZJ200");
	}
}
