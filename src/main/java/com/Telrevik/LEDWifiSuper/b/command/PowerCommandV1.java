/*
 * Uses CctCommandBuilder's shared frame and timerFrame with the 0x56 lead. Only a trailing marker
 * byte sets its frames apart.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import java.util.ArrayList;

/**
 * Frames of the level-2 protocol (lead 0x56); layout as CctCommandBuilder describes, with no
 * local/remote marker.
 */
public final class PowerCommandV1
{
    public static final int LEAD = 0x56;

    public static byte[] buildPowerCommand(boolean on)
    {
        // For on, the frame is 56 71 01 followed by the checksum 0xC8 (86 + 113 + 1 = 200), one
        // byte shorter than the level-3 frame.
        return CctCommandBuilder.frame(LEAD, CctCommandBuilder.POWER, on ? 1 : 0);
    }

    public static byte[] buildWarmCoolCommand(int warm, int cool)
    {
        return CctCommandBuilder.frame(LEAD, 0x31, cool, warm);
    }

    /**
     * The timers, laid out as CctCommandBuilder.buildTimerCommand's, with no marker.
     */
    public static byte[] buildTimerCommand(ArrayList timers)
    {
        return CctCommandBuilder.timerFrame(LEAD, timers, false);
    }
}
