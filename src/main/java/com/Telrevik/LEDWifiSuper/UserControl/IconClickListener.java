/*
 * Opens the icon chooser when the dialog's icon is tapped, passing along the dialog's context and
 * IconPickListener.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class IconClickListener implements View.OnClickListener
{
  final CustomCctProfileDialog owner;

  IconClickListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onClick(View paramView)
  {
    IconChooserPopup chooser = new IconChooserPopup(owner.context, owner.iconListener);
    View anchor = owner.anchorView;

    // The chooser has no show method of its own, so its window is built and stored here. The
    // gallery and camera listeners need this field to close it. -1 for width and height is
    // MATCH_PARENT.
    chooser.popupWindow = new PopupWindow(chooser.getContentView(), -1, -1, true);
    chooser.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
    chooser.popupWindow.setOutsideTouchable(false);
    chooser.popupWindow.setFocusable(true);
    chooser.popupWindow.setSoftInputMode(16);
    // Centred on the dialog's anchorView, which showAt stored.
    chooser.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
  }
}
