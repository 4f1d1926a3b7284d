/*
 * Keeps the custom dialog's luminance label showing the seek bar's progress as a percentage, so
 * progress 40 shows "40%". Touch start and stop are ignored.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.widget.SeekBar;

final class LuminanceSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  final CustomCctProfileDialog owner;

  LuminanceSeekBarListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    owner.luminanceLabel.setText(new StringBuilder(String.valueOf(paramSeekBar.getProgress())).append("%"));
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
