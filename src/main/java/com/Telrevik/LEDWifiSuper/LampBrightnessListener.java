/*
 * Turns the lamp timer's percentage seek bar into a byte brightness on the timer and shows the
 * percentage in the label.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.SeekBar;

final class LampBrightnessListener implements SeekBar.OnSeekBarChangeListener
    {
        LampBrightnessListener(final TimerEditLampHolderActivity activity)
        {
            this.activity = activity;
        }
        
        final TimerEditLampHolderActivity activity;

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only user drags are handled, so setting the bar from code does not overwrite the
            // timer's brightness.
            if(fromUser)
            {
                // Convert the percentage to a 0-255 brightness value.
                final float percent = activity.brightnessSeekBar.getProgress();
                final float brightness = 255 * (percent / 100);
                // For 50 the float is 127.5, which is truncated to 127. For 100 it is 255, which
                // is stored as the byte -1 (0xFF).
                activity.timer.brightness = (byte) brightness;
                activity.brightnessText.setText(new StringBuilder(String.valueOf(activity.brightnessSeekBar.getProgress())).append("%").toString());
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
        }
        
    }
