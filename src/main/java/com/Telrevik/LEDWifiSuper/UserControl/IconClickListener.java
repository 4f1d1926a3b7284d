package com.Telrevik.LEDWifiSuper.UserControl;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class IconClickListener implements View.OnClickListener
{
  final CustomCctProfileDialog owner;

  IconClickListener(CustomCctProfileDialog paramCusCctLightDialog)
  {
    owner = paramCusCctLightDialog;
  }

  /**
   * Shows the icon chooser the same way showAt does, anchored on the dialog's anchorView.
   */
  public final void onClick(View paramView)
  {
    IconChooserPopup localIconPickerDialog = new IconChooserPopup(owner.context, owner.iconListener);
    View localView = owner.anchorView;

    // The window must be stored on the chooser, because its gallery and camera listeners dismiss
    // through that field without a null check.
    localIconPickerDialog.popupWindow = new PopupWindow(localIconPickerDialog.getContentView(), -1, -1, true);
    localIconPickerDialog.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
    localIconPickerDialog.popupWindow.setOutsideTouchable(false);
    localIconPickerDialog.popupWindow.setFocusable(true);
    localIconPickerDialog.popupWindow.setSoftInputMode(16);
    localIconPickerDialog.popupWindow.showAtLocation(localView, Gravity.CENTER, 0, 0);
  }
}
