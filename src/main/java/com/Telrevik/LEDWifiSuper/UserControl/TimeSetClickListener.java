/*
 * Opens a ProfileTimerPicker preset to the dialog's current hours and minutes and centred on the
 * dialog's anchor; confirming it writes the new time back into the dialog.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class TimeSetClickListener implements View.OnClickListener
{
  final CustomCctProfileDialog owner;

  TimeSetClickListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onClick(View paramView)
  {
    ProfileTimerPicker tpicker = new ProfileTimerPicker(owner, owner.context);
    tpicker.setTime(owner.hours, owner.minutes);
    tpicker.showAt( owner.anchorView);
  }
}
