/*
 * Holds a Frame and the activity so the level update can be run later.
 */
package com.Telrevik.LEDWifiSuper;

import com.Telrevik.LEDWifiSuper.b.a.Frame;

/**
 * When run, applies the frame's level byte as the activity's level.
 */
final class BrightnessRunnable implements Runnable
    {
        private final Frame state;
        
        BrightnessRunnable(final TabRGBWBlubActivity activity, final Frame state)
        {
            this.activity = activity;
            this.state = state;
        }
        
        final TabRGBWBlubActivity activity;

        @Override
        public void run() {
            // Masking with 0xff reads the byte as unsigned, so a stored -1 becomes 255 and the
            // level stays within 0 to 255.
            TabRGBWBlubActivity.applyLevel(activity, (state.level.byteValue() & 0xff));
        }
    }
