/*
 * Handles the gallery button of the icon chooser: it asks the shared IconPickListener to open the
 * gallery, then closes the chooser's popup window.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

import com.Telrevik.LEDWifiSuper.IconPickListener;

final class GalleryClickListener implements View.OnClickListener
{

	private final IconPickListener listener;
	final IconChooserPopup popup;

	GalleryClickListener(IconChooserPopup popup, IconPickListener listener)
	{
		this.popup = popup;
		this.listener = listener;
	}

	public final void onClick(View paramView)
	{
		this.listener.openGallery();

		this.popup.popupWindow.dismiss();
	}
}
