/*
 * An immutable holder of one day number; the constructor does not check the range.
 */
package com.Telrevik.LEDWifiSuper.Model;

/**
 * A weekday picked in a WeekdayPicker: 1 Monday to 7 Sunday.
 */
public final class MenuItem
{
    public final int day;

    public MenuItem(int day)
    {
        this.day = day;
    }
}
