/*
 * Closes the time picker without calling onTimeConfirmed; a click before showAt has created the
 * window does nothing.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class TimePickerCancelListener implements View.OnClickListener
{
  final TimePickerPopup owner;

  TimePickerCancelListener(TimePickerPopup paramTimePickerPopup)
  {
    owner = paramTimePickerPopup;
  }

  public final void onClick(View paramView)
  {
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
