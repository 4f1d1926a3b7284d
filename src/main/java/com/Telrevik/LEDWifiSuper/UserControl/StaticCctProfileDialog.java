/*
 * Abstract dialog for editing a preset CCT light mode. The constructor inflates its layout and
 * wires cancel, confirm and the two seek bars to listeners. It then loads the sliders first from a
 * preset chosen by mode and then from the given values, if both cool and warm are non-negative.
 * showAt displays the dialog. Confirm passes the warm bar's progress, its complement as cool, and
 * the luminance to onProfileConfirmed, which subclasses implement.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.R;

public abstract class StaticCctProfileDialog extends smb.android.controls.BaseControl {

	public StaticCctProfileDialog(Context context, int warm, int cool,int lum, int mode) {
		super(context);
		this.context = context;
		super.setContentLayout(R.layout.uc_pop_custom_cct_profileslight_static);

		cancelButton = (Button) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnCancel);
		confirmButton = (Button) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_btnConfirm);
		warmSeekBar = (SeekBar) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarWarm);
		luminanceSeekBar = (SeekBar) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_seekBarLuminance);
		modeLabel= (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvPattern);
		warmLabel = (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightWarm);
		coolLabel = (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLightCool);
		luminanceLabel= (TextView) getContentView().findViewById(R.id.uc_pop_custom_cct_profileslight_static_tvLuminance);

		
		// Listeners are attached before any setProgress call, so the preset and override steps
		// below also refresh the labels through them whenever a progress value actually changes.
		cancelButton.setOnClickListener(new StaticPopupCancelListener(this));
		confirmButton.setOnClickListener(new StaticPopupConfirmListener(this));
		warmSeekBar.setOnSeekBarChangeListener(new StaticWarmSeekBarListener(this));
		luminanceSeekBar.setOnSeekBarChangeListener(new StaticLuminanceSeekBarListener(this));

		// Each listed mode sets the mode title, a luminance and a warm bar position; any other
		// mode leaves the layout defaults and the mode label as they are.
		switch (mode) {
		case 21:
			modeLabel.setText(context.getText(R.string.TaB_CCT_repast));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(5);
			// These label writes come after setProgress, so they replace whatever the warm
			// listener just wrote.
			this.coolLabel.setText(new StringBuilder("5").append("%"));
			this.warmLabel.setText(new StringBuilder("95").append("%"));
		break;
		case 22:
			modeLabel.setText(context.getText(R.string.TaB_CCT_sweet));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(50);
			this.coolLabel.setText(new StringBuilder("50").append("%"));
			this.warmLabel.setText(new StringBuilder("50").append("%"));
			break;
		case 23:
			modeLabel.setText(context.getText(R.string.TaB_CCT_television));
			luminanceSeekBar.setProgress(50);
			warmSeekBar.setProgress(100);
			this.coolLabel.setText(new StringBuilder("100").append("%"));
			this.warmLabel.setText(new StringBuilder("0").append("%"));
			break;
		case 24:
			modeLabel.setText(context.getText(R.string.TaB_CCT_read));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(85);
			this.coolLabel.setText(new StringBuilder("85").append("%"));
			this.warmLabel.setText(new StringBuilder("15").append("%"));
			break;
		case 31:
			modeLabel.setText(context.getText(R.string.TaB_CCT_fill));
			luminanceSeekBar.setProgress(50);
			warmSeekBar.setProgress(100);
			this.coolLabel.setText(new StringBuilder("100").append("%"));
			this.warmLabel.setText(new StringBuilder("0").append("%"));
			break;
		case 32:
			modeLabel.setText(context.getText(R.string.TaB_CCT_night));
			luminanceSeekBar.setProgress(15);
			warmSeekBar.setProgress(67);
			this.coolLabel.setText(new StringBuilder("67").append("%"));
			this.warmLabel.setText(new StringBuilder("33").append("%"));
			break;
		case 14:
			modeLabel.setText(context.getText(R.string.TaB_CCT_life));
			luminanceSeekBar.setProgress(100);
			warmSeekBar.setProgress(100);
			this.coolLabel.setText(new StringBuilder("100").append("%"));
			this.warmLabel.setText(new StringBuilder("0").append("%"));
			break;
		}
		
		
		// Explicit values win over the preset. With mode 32 and cool 40, warm 60, lum 80, the bars
		// end at luminance 80 and warm 60, with labels cool 40% and warm 60%. The warm argument
		// only takes part in this check.
		if(cool>=0 && warm >=0)
		{
			luminanceSeekBar.setProgress(lum);
			warmSeekBar.setProgress(100 - cool);
			this.coolLabel.setText(new StringBuilder(String.valueOf(cool)).append("%"));
			this.warmLabel.setText(new StringBuilder(String.valueOf(100 - cool)).append("%"));
		}
		
	}

	Context context;
	TextView coolLabel, warmLabel, luminanceLabel, modeLabel;
	Button cancelButton, confirmButton;
	SeekBar warmSeekBar, luminanceSeekBar;

	View anchorView;
	PopupWindow popupWindow;

	/**
	 * Called by the confirm button before the window is dismissed.
	 */
	public abstract void onProfileConfirmed( int cool, int warm,int lum);

	public final void showAt(View anchor) {
		anchorView = anchor;
		// A new window is built on every call and replaces the stored one, which the cancel and
		// confirm listeners dismiss.
		popupWindow = new PopupWindow(getContentView(), -1, -1, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
