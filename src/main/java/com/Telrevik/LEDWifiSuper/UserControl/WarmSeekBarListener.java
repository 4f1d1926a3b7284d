/*
 * Keeps the custom dialog's warm and cool labels in step with the warm bar: warm shows its
 * progress and cool the rest of 100.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.widget.SeekBar;

final class WarmSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  final CustomCctProfileDialog owner;

  WarmSeekBarListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    owner.warmLabel.setText(new StringBuilder(String.valueOf(paramSeekBar.getProgress())).append("%"));
    // Progress 70 shows warm 70% and cool 30%, the same split the confirm button passes on.
    owner.coolLabel.setText(new StringBuilder(String.valueOf(100 - paramSeekBar.getProgress())).append("%"));
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
