/*
 * Reads the custom dialog's controls, hands them to applyProfile and then closes the dialog.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class PopupConfirmListener implements View.OnClickListener
{
  final CustomCctProfileDialog owner;

  PopupConfirmListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onClick(View paramView)
  {
	int warm = owner.warmSeekBar.getProgress();
	// Cool is the complement of the warm bar: progress 70 gives warm 70 and cool 30, which
	// round-trips the constructor's 100 - cool.
	int cool = 100 - owner.warmSeekBar.getProgress();
	String diyName = owner.diyNameEdit.getText().toString();
	// timer length in minutes
	int time=owner.hours*60 + owner.minutes;
	
    owner.applyProfile(cool, warm,owner.luminanceSeekBar.getProgress(),diyName, owner.iconBitmap,time);
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
