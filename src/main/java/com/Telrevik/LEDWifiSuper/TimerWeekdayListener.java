/*
 * Rebuilds the timer's schedule from the picked weekdays while keeping its hour and minute, then
 * applies the timer.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.Model.MenuItem;

import java.util.ArrayList;

final class TimerWeekdayListener extends com.Telrevik.LEDWifiSuper.UserControl.WeekdayPicker
    {
        TimerWeekdayListener(final TimerEditActivity activity, final Context context)
        {
            super(context);
            this.activity = activity;
        }
        
        final TimerEditActivity activity;

        @Override
        public void onWeekdaysChanged(final ArrayList items) {
            int hour = activity.timer.hour;
            int minute = activity.timer.minute;
            boolean[] days = new boolean[7];
            // Day numbers are 1-based.
            for(MenuItem item : (ArrayList<MenuItem>)items)
            {
                // Day 1 maps to index 0 and day 7 to index 6. A day outside 1 to 7 throws
                // ArrayIndexOutOfBoundsException, repeated days have no extra effect, and an empty
                // list leaves all seven false.
                days[item.day - 1] = true;
            }
            activity.timer.setSchedule(hour, minute, days);
            TimerEditActivity.applyTimer(activity, activity.timer);
        }
        
    }
