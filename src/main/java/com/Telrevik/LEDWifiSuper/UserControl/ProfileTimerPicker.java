/*
 * Time picker tied to a custom profile dialog. A confirmed choice is written into the dialog's
 * hours and minutes, which its confirm button turns into minutes, and the time label is refreshed.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;

import com.Telrevik.LEDWifiSuper.R;

final class ProfileTimerPicker extends TimePickerPopup {
	

	final CustomCctProfileDialog owner;
	
	ProfileTimerPicker(CustomCctProfileDialog dialog, Context context) {
		super(context);
		owner = dialog;
	}

	@Override
	public final void onTimeConfirmed(int h, int m) {
		owner.hours = h;
		owner.minutes = m;

		if (h == 0 && m == 0) {
			owner.timeLabel.setText(owner.context.getText(R.string.initial_Time));
		} else {
			// Hours are left out when zero: 0 h 45 m shows "45" plus the minutes text.
			if (h == 0) {
				owner.timeLabel.setText(new StringBuilder(String.valueOf(m)).append(owner.context.getText(R.string.TIMER_Mintues)));
			} else {
				owner.timeLabel.setText(new StringBuilder(String.valueOf(h)).append(owner.context.getText(R.string.TIMER_Hours)).append(m).append(owner.context.getText(R.string.TIMER_Mintues)));
			}
		}
	}
}
