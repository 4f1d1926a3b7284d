/*
 * Updates the static dialog's warm and cool labels whenever the warm bar moves, so the two always
 * add up to 100 percent.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.widget.SeekBar;

final class StaticWarmSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  final StaticCctProfileDialog owner;

  StaticWarmSeekBarListener(StaticCctProfileDialog paramStaticCctProfileDialog)
  {
    owner = paramStaticCctProfileDialog;
  }

  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    owner.warmLabel.setText(new StringBuilder(String.valueOf(paramSeekBar.getProgress())).append("%"));
    // Cool is the complement: progress 67 shows warm 67% and cool 33%.
    owner.coolLabel.setText(new StringBuilder(String.valueOf(100 - paramSeekBar.getProgress())).append("%"));
  }

  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
  }
}
