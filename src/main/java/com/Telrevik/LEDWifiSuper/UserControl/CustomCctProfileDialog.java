/*
 * Abstract dialog for creating or editing a custom CCT profile with a name, an icon, a warm/cool
 * split, a luminance and an optional timer. The constructor inflates the layout, attaches one
 * listener per control and fills the controls from its arguments. showAt displays the dialog and
 * records the anchor that the icon chooser and time picker reuse. The time picker writes the hours
 * and minutes fields, and setIcon stores a picked image. Confirm hands every value to
 * applyProfile, which subclasses implement.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.IconPickListener;
import com.Telrevik.LEDWifiSuper.R;

import smb.android.controls.BaseControl;

public abstract class CustomCctProfileDialog extends BaseControl {

	public CustomCctProfileDialog(Context context, int warm, int cool,int lum, String name,IconPickListener listener, Bitmap bitmap, int time) {
		super(context);
		this.context = context;
		this.iconListener = listener;
		super.setContentLayout(R.layout.uc_pop_custom_cct_profileslight);

		iconView = (ImageView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_icon);
		cancelButton = (Button) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_btnCancel);
		confirmButton = (Button) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_btnConfirm);
		diyNameEdit = (EditText) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_txtDiyName);
		warmSeekBar = (SeekBar) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_seekBarWarm);
		luminanceSeekBar = (SeekBar) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_seekBarLuminance);
		warmLabel = (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_tvLightWarm);
		coolLabel = (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_tvLightCool);
		luminanceLabel= (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_tvLuminance);
		timeLabel= (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_tvSetTime);

		timerCheckBox =(CheckBox)getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_ckProfilesTime);
		timeSetBackground = getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_tvSetTimeBg);
		// Listeners are attached before the controls are filled below, so each setProgress call
		// also refreshes its label through them whenever the progress actually changes.
		timeSetBackground.setOnClickListener(new TimeSetClickListener(this));
		timerCheckBox.setOnCheckedChangeListener(new TimerCheckedListener(this));
		cancelButton.setOnClickListener(new PopupCancelListener(this));
		confirmButton.setOnClickListener(new PopupConfirmListener(this));
		iconView.setOnClickListener(new IconClickListener(this));
		warmSeekBar.setOnSeekBarChangeListener(new WarmSeekBarListener(this));
		luminanceSeekBar.setOnSeekBarChangeListener(new LuminanceSeekBarListener(this));

		if(bitmap!=null)
		{
			// The image is only displayed here; iconBitmap, which confirm passes on, stays null
			// until setIcon.
			iconView.setImageBitmap(bitmap);
		}

		diyNameEdit.setText(name);

		// Only cool drives the bar, and warm serves only in this check: cool 30 gives warm bar
		// progress 70 with labels cool 30% and warm 70%. A negative value falls back to full
		// luminance and a 50/50 split.
		if(cool>=0 && warm >=0)
		{
			luminanceSeekBar.setProgress(lum);
			warmSeekBar.setProgress(100 - cool);
			this.coolLabel.setText(new StringBuilder(String.valueOf(cool)).append("%"));
			this.warmLabel.setText(new StringBuilder(String.valueOf(100 - cool)).append("%"));
		}
		else
		{
			
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(50);
			this.coolLabel.setText(new StringBuilder("50").append("%"));
			this.warmLabel.setText(new StringBuilder("50").append("%"));
		}
		
		// time is in minutes: 135 gives hours 2 and minutes 15, shown as "2", hours text, "15",
		// minutes text. Zero or less leaves both fields at 0.
		if(time>0)
		{
			timerCheckBox.setChecked(true);
			timeSetBackground.setVisibility(View.VISIBLE);
			
			int hou = time/60;
			int min =time%60;
			
			hours = hou;
			minutes=min;
			if(hou==0&&min==0)
				timeLabel.setText(CustomCctProfileDialog.this.context.getText(R.string.initial_Time));
			else if(hou==0)
				timeLabel.setText(new StringBuilder(String.valueOf(min)).append(context.getText(R.string.TIMER_Mintues)));
				
				else
			timeLabel.setText(new StringBuilder(String.valueOf(hou)).append(context.getText(R.string.TIMER_Hours)).append(min).append(context.getText(R.string.TIMER_Mintues)));
		}

		

	}

	/**
	 * These initializers run right after super(context), before the constructor body, so the
	 * values the body writes are kept. Confirm recombines the fields as hours*60+minutes.
	 */
	int hours=0;
	int minutes=0;
	Bitmap iconBitmap;
	Context context;
	TextView coolLabel, warmLabel, luminanceLabel,timeLabel;
	private ImageView iconView;
	Button cancelButton, confirmButton;
	View timeSetBackground;
	EditText diyNameEdit;
	SeekBar warmSeekBar, luminanceSeekBar;
	private CheckBox timerCheckBox;
	/**
	 * Stored by showAt and used to centre the icon chooser and the time picker.
	 */
	View anchorView;
	IconPickListener iconListener;
	PopupWindow popupWindow;

	public abstract void applyProfile(int cool, int warm, int lum, String name,	Bitmap bitmap, int time);

	/**
	 * Both displays the bitmap and keeps it for confirm.
	 */
	public final void setIcon(Bitmap bitmap) {
		iconBitmap =bitmap;
		iconView.setImageBitmap(bitmap);
	}

	public final void showAt(View anchor) {
		anchorView = anchor;
		// Each call builds a new full-screen window (-1 is MATCH_PARENT) and replaces the stored
		// one, which the cancel and confirm listeners dismiss.
		popupWindow = new PopupWindow(getContentView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
