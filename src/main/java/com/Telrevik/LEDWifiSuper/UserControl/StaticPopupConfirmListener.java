/*
 * Passes the static dialog's warm bar progress, its complement as cool, and the luminance progress
 * to onProfileConfirmed, then closes the dialog.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class StaticPopupConfirmListener implements View.OnClickListener
{
  final StaticCctProfileDialog owner;

  StaticPopupConfirmListener(StaticCctProfileDialog paramStaticCctProfileDialog)
  {
    owner = paramStaticCctProfileDialog;
  }

  public final void onClick(View paramView)
  {
	int warm = owner.warmSeekBar.getProgress();
	// Progress 85 gives warm 85 and cool 15.
	int cool = 100 - owner.warmSeekBar.getProgress();
	
    owner.onProfileConfirmed(cool, warm,owner.luminanceSeekBar.getProgress());
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
