package com.Telrevik.LEDWifiSuper.b.command;

/**
 * Frames of the level-2 protocol (lead 0x56); layout as CctCommandBuilder describes, with no
 * local/remote marker.
 */
public final class PowerCommandV1
{
    public static final int LEAD = 0x56;

    public static byte[] buildPowerCommand(boolean on)
    {
        return CctCommandBuilder.frame(LEAD, CctCommandBuilder.POWER, on ? 1 : 0);
    }

    public static byte[] buildWarmCoolCommand(int warm, int cool)
    {
        return CctCommandBuilder.frame(LEAD, 0x31, cool, warm);
    }
}
