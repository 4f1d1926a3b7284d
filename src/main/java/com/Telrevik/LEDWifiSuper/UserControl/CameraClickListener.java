/*
 * Handles the camera button of the icon chooser: it asks the shared IconPickListener to open the
 * camera, then closes the chooser's popup window.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

import com.Telrevik.LEDWifiSuper.IconPickListener;

final class CameraClickListener implements View.OnClickListener
{
	private final IconPickListener listener;
	final IconChooserPopup popup;

	CameraClickListener(IconChooserPopup popup, IconPickListener listener)
	{
		this.popup = popup;
		this.listener = listener;
	}

	public final void onClick(View paramView)
	{
		this.listener.openCamera();
		this.popup.popupWindow.dismiss();
	}
}
