/*
 * Closes the custom profile dialog without calling applyProfile; a click before showAt has built
 * the window does nothing.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class PopupCancelListener implements View.OnClickListener
{
  final CustomCctProfileDialog owner;

  PopupCancelListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onClick(View paramView)
  {
    if (owner.popupWindow != null)
      owner.popupWindow.dismiss();
  }
}
