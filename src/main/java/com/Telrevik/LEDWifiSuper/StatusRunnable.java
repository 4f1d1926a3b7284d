/*
 * Holds ExtendedSettings and, when run, passes its getExtra value to
 * TabRGBWBlubActivity.applyLevel, so the level update waits until the runnable is executed.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.a.ExtendedSettings;

final class StatusRunnable implements Runnable
    {
        private final ExtendedSettings status;
        
        StatusRunnable(final TabRGBWBlubActivity activity, final ExtendedSettings status)
        {
            this.activity = activity;
            this.status = status;
        }
        
        final TabRGBWBlubActivity activity;

        @Override
        public void run() {
            TabRGBWBlubActivity.applyLevel(activity, status.getExtra());
        }
    }
