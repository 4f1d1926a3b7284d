/*
 * Holds one timer's settings for CctCommandBuilder, PowerCommandV1 and PowerCommandV2. Those
 * builders read its public fields and turn days and repeat into one bitmask through getDayMask.
 */
package com.Telrevik.LEDWifiSuper.b.a;

import java.io.Serializable;

/**
 * One timer of a device: at hour:minute, once or on the chosen weekdays (index 0 is Monday), it
 * applies its action with its six colour channels, or hue and saturation, or a lamp's brightness;
 * a disabled timer is kept but does nothing.
 */
public final class TimerEntry implements Serializable
{
    public int hour, minute;
    /**
     * Always has 7 entries and is never replaced, so setSchedule copies into it rather than
     * assigning.
     */
    public final boolean[] days = new boolean[7];
    public boolean repeat;
    public boolean enabled = true;
    public int action;
    /**
     * Six fixed slots that setColor fills in order, and that timer frames send as channels 1 to 6.
     */
    public final byte[] color = new byte[6];
    public int hue, saturation;
    public byte brightness;

    public final void setColor(byte c1, byte c2, byte c3, byte c4, byte c5, byte c6)
    {
        color[0] = c1;
        color[1] = c2;
        color[2] = c3;
        color[3] = c4;
        color[4] = c5;
        color[5] = c6;
    }

    public final void setHueAndSaturation(int hue, int saturation)
    {
        this.hue = hue;
        this.saturation = saturation;
    }

    /**
     * Off keeps the chosen weekdays for when repeat is turned on again.
     */
    public final void setRepeat(boolean repeat)
    {
        this.repeat = repeat;
    }

    /**
     * Repeat off, and the weekdays forgotten.
     */
    public final void clearRepeat()
    {
        repeat = false;
        for(int i = 0; i < days.length; i++)
        {
            days[i] = false;
        }
    }

    public final void setSchedule(int hour, int minute, boolean[] days)
    {
        this.hour = hour;
        this.minute = minute;
        // Copies exactly 7 entries, so a days array shorter than 7 throws; later entries are
        // ignored.
        System.arraycopy(days, 0, this.days, 0, 7);
    }

    /**
     * The weekdays it repeats on as bits (bit 0 Monday to bit 6 Sunday); 0 when it runs once.
     */
    public final int getDayMask()
    {
        int mask = 0;
        // repeat is part of the loop test, so a timer that runs once skips the loop and stays at 0
        // whatever days holds.
        for(int i = 0; repeat && i < 7; i++)
        {
            // For example, repeat on with Monday and Wednesday chosen sets bits 0 and 2, giving 5.
            mask |= days[i] ? 1 << i : 0;
        }
        return mask;
    }
}
