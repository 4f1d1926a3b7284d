/*
 * Abstract modal popup with a title, a progress bar and a cancel button, inflated from its layout
 * in the constructor. Callers subclass it for onCancel, show it with showAt, update it through
 * setTitle and setProgress, and close it with dismissPopup. The cancel button calls onCancel
 * before closing.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.R;

public abstract class ProgressPopup extends smb.android.controls.BaseControl {

	PopupWindow popupWindow;
	Button btnCancel;
	TextView tvTitle;
	ProgressBar progressBar;
	
	public ProgressPopup(Context context)
	{
		super(context);
		setContentLayout(R.layout.uc_pop_progress);
		tvTitle=(TextView)getContentView().findViewById(R.id_uc_pop_progress.tvTitle);
		btnCancel=(Button) getContentView().findViewById(R.id_uc_pop_progress.btnCancel);
		progressBar=(ProgressBar) getContentView().findViewById(R.id_uc_pop_progress.progressBar1);
		
		btnCancel.setOnClickListener(new ProgressCancelListener(this));
	}
	
	/**
	 * Called by the cancel button before the window is dismissed.
	 */
	public abstract void onCancel();
	
	public final void setProgress(int value){
		progressBar.setProgress(value);		
	}
	
	public final void showAt(View view) {
		// Each call builds a new full-screen, focusable window over translucent grey, alpha 200 of
		// 255, and keeps only the latest one in popupWindow.
		popupWindow = new PopupWindow(getContentView(),-1, -1,true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200,100,100,100)));
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(16);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	public final void setTitle(String info){
		tvTitle.setText(info);
	}
	
	public final void dismissPopup(){
		// Does nothing if showAt was never called.
		if(null!=popupWindow)
			popupWindow.dismiss();
	}
	
}
