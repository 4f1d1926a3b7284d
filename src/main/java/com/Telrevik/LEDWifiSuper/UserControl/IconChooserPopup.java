/*
 * Builds the icon source chooser from its layout and wires its gallery and camera entries to
 * listeners that call the given IconPickListener and then dismiss this chooser.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.widget.PopupWindow;

import com.Telrevik.LEDWifiSuper.IconPickListener;
import com.Telrevik.LEDWifiSuper.R;

import smb.android.controls.BaseControl;

public final class IconChooserPopup extends  BaseControl
{
	/**
	 * Assigned by whoever shows the chooser, as IconClickListener does, because both entry
	 * listeners dismiss it unchecked.
	 */
	PopupWindow popupWindow;

	public IconChooserPopup(Context context, final IconPickListener listener) {
		super(context);
		super.setContentLayout(R.layout.uc_pop_custom_cct_icon);

		getContentView().findViewById(R.id.uc_pop_custom_cct_icon_gallery).setOnClickListener(new GalleryClickListener(this, listener));
		getContentView().findViewById(R.id.uc_pop_custom_cct_icon_camera).setOnClickListener(new CameraClickListener(this, listener));
	}
}
