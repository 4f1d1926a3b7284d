/*
 * Closes the static profile dialog without calling onProfileConfirmed; if showAt has not yet
 * created the window, the click does nothing.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class StaticPopupCancelListener implements View.OnClickListener
{
  final StaticCctProfileDialog owner;

  StaticPopupCancelListener(StaticCctProfileDialog paramStaticCctProfileDialog)
  {
    owner = paramStaticCctProfileDialog;
  }

  public final void onClick(View paramView)
  {
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
