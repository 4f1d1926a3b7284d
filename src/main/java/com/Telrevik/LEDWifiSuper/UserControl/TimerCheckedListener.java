/*
 * Shows the time setting row when the timer box is checked and hides it when the box is unchecked.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;
import android.widget.CompoundButton;

final class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  final CustomCctProfileDialog owner;

  TimerCheckedListener(CustomCctProfileDialog dialog)
  {
    owner = dialog;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
	if(isChecked){
		owner.timeSetBackground.setVisibility(View.VISIBLE);}
	else{
		owner.timeSetBackground.setVisibility(View.GONE);
		// Clearing both fields makes the confirm button compute a time of 0 minutes.
		owner.hours=0;
		owner.minutes=0;
		}
  }
}
