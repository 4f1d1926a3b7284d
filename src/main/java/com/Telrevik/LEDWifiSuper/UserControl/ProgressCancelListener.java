/*
 * Runs the progress popup's onCancel and then closes it, but only after showAt has created the
 * window; before that a click does nothing.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class ProgressCancelListener implements View.OnClickListener
{
  final ProgressPopup owner;

  ProgressCancelListener(ProgressPopup paramProgressPopup)
  {
    owner = paramProgressPopup;
  }

  public final void onClick(View paramView)
  {
    if (owner.popupWindow != null)
      {
    	owner.onCancel();
        owner.popupWindow.dismiss();
      }
  }
}
