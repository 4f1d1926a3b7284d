/*
 * Builds its title and button in code from either constructor, without a layout file. The button
 * shows the state set through setPowerState, and its clicks go to HeadViewClickListener.
 * headListener holds whatever was set through setOnButtonListener.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header bar with a title on the left and a power button on the right. The button shows the power
 * state and reports clicks to headListener.
 */
public class LEDHeadView extends LinearLayout {

	public interface OnButtonListener {
		void onHeadClick();
	}

	private static final int COLOR_ON = Color.rgb(46, 125, 50);
	private static final int COLOR_OFF = Color.rgb(97, 97, 97);

	/**
	 * Null until setOnButtonListener is called.
	 */
	OnButtonListener headListener;
	TextView titleView;
	Button powerButton;
	/**
	 * Kept beside the button's label so that isPowerOn never has to read the text back.
	 */
	private boolean powerOn;

	public LEDHeadView(Context context) {
		super(context);
		init(context);
	}

	public LEDHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// Width 0 with weight 1 lets the title take all the width the button leaves.
		addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		powerButton = new Button(context);
		powerButton.setTextColor(Color.WHITE);
		powerButton.setOnClickListener(new HeadViewClickListener(this));
		addView(powerButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Starts off, so the button has a label and a colour before any state is known.
		setPowerState(false);
	}

	public void setOnButtonListener(OnButtonListener l) {
		headListener = l;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * On is "ON" on green, off is "OFF" on dark grey, both in white text.
	 */
	public void setPowerState(boolean on) {
		powerOn = on;
		powerButton.setText(on ? "ON" : "OFF");
		powerButton.setBackgroundColor(on ? COLOR_ON : COLOR_OFF);
	}

	public boolean isPowerOn() {
		return powerOn;
	}
}
