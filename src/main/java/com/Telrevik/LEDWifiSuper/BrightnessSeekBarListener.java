/*
 * Mirrors a seek bar into the brightness label of CustomEditModeActivity while dragging. It
 * applies the brightness only when the touch ends, so a drag sends one update rather than one per
 * step.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.SeekBar;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener
    {
        BrightnessSeekBarListener(final CustomEditModeActivity activity)
        {
            this.activity = activity;
        }
        
        final CustomEditModeActivity activity;

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean fromUser) {
            // The label shows progress plus one, so a bar at 0 reads 1.
            activity.brightnessText.setText(String.valueOf(seekBar.getProgress() + 1));
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            activity.brightnessText.setText(String.valueOf(seekBar.getProgress() + 1));
            CustomEditModeActivity.applyBrightness(activity);
        }

        
    }
