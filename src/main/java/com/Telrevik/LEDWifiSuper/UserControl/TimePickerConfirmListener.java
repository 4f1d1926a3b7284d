/*
 * Hands the current item positions of the hour and minute wheels to onTimeConfirmed, then closes
 * the picker.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class TimePickerConfirmListener implements View.OnClickListener
{
  final TimePickerPopup owner;

  TimePickerConfirmListener(TimePickerPopup paramTimePickerPopup)
  {
    owner = paramTimePickerPopup;
  }

  public final void onClick(View paramView)
  {
	int hours= owner.hourWheel.getCurrentItem();
	int minutes= owner.minuteWheel.getCurrentItem();
   // The position itself is the value, so position 5 on the hour wheel becomes 5 hours.
   owner.onTimeConfirmed(hours, minutes);
   if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
