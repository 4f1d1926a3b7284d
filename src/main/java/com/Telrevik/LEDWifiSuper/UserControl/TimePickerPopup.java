/*
 * Abstract full-screen picker for a length in hours and minutes, built from two wheel views. The
 * constructor inflates the layout, fills the hour wheel from an adapter given 3 and the minute
 * wheel from one given 59 with the "%02d" pattern, and wires cancel and confirm. Callers may
 * preset the wheels with setTime and then call showAt. Confirm passes the wheel positions to
 * onTimeConfirmed.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.View.Wheel.NumericWheelAdapter;
import com.Telrevik.LEDWifiSuper.View.Wheel.WheelView;

import smb.android.controls.BaseControl;

public abstract class TimePickerPopup extends BaseControl {

	PopupWindow popupWindow;

	WheelView hourWheel, minuteWheel;

	Button cancelButton, confirmButton;

	public TimePickerPopup(Context context) {
		super(context);
		super.setContentLayout(R.layout.uc_pop_picker_time);

		cancelButton = (Button) getContentView().findViewById(R.id.uc_pop_picker_timer_btnCancel);
		confirmButton = (Button) getContentView().findViewById(R.id.uc_pop_picker_timer_btnConfirm);
		hourWheel = (WheelView) getContentView().findViewById(R.id.uc_pop_picker_timer_wheelViewHour);
		minuteWheel = (WheelView) getContentView().findViewById(R.id.uc_pop_picker_timer_wheelViewMins);

		this.hourWheel.setAdapter(new NumericWheelAdapter(this.getContext(), 3));
		this.hourWheel.refresh();
		
		// "%02d" pads single digits to two places, so 7 shows as 07.
		this.minuteWheel.setAdapter(new NumericWheelAdapter(this.getContext(), 59, "%02d"));
		// Only the minute wheel is made cyclic.
		this.minuteWheel.enableCyclic();
		this.minuteWheel.refresh();

		cancelButton.setOnClickListener(new TimePickerCancelListener(this));
		confirmButton.setOnClickListener(new TimePickerConfirmListener(this));
	}

	public abstract void onTimeConfirmed(int h,int m);

	
	public final void showAt(View anchor) {
		popupWindow = new PopupWindow(getContentView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	/**
	 * Arguments are wheel positions, the same numbers that onTimeConfirmed later receives.
	 */
	public final void setTime(int hours, int minutes) {
		this.hourWheel.setCurrentItem(hours);
		this.minuteWheel.setCurrentItem(minutes);
	}

}
