/*
 * Uses CctCommandBuilder's frame and timerFrame with the 0x57 lead. It also maps Calendar weekdays
 * to the device's numbering, which level-3 clock commands use.
 */
package com.Telrevik.LEDWifiSuper.b.command;

import java.util.ArrayList;

/**
 * Frames of the level-1 protocol (lead 0x57); layout as CctCommandBuilder describes, with no
 * local/remote marker.
 */
public final class PowerCommandV2
{
    public static final int LEAD = 0x57;

    public static byte[] buildPowerCommand(boolean on)
    {
        // For off, the frame is 57 71 00 followed by the checksum 0xC8 (87 + 113 = 200).
        return CctCommandBuilder.frame(LEAD, CctCommandBuilder.POWER, on ? 1 : 0);
    }

    /**
     * Calendar.DAY_OF_WEEK to the device's weekday: Monday 1 to Sunday 7.
     */
    public static int toWeekDay(int dayOfWeek)
    {
        // Calendar counts Sunday as 1 and Monday as 2. So 1 becomes 7, 2 becomes 1, and Saturday's
        // 7 becomes 6.
        return dayOfWeek == 1 ? 7 : dayOfWeek - 1;
    }

    /**
     * The timers, laid out as CctCommandBuilder.buildTimerCommand's, with no marker.
     */
    public static byte[] buildTimerCommand(ArrayList timers)
    {
        return CctCommandBuilder.timerFrame(LEAD, timers, false);
    }
}
