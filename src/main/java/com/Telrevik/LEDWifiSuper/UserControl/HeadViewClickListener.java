/*
 * Forwards each click on the view it is attached to to the headListener held by the given
 * LEDHeadView.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.view.View;

final class HeadViewClickListener implements View.OnClickListener
{
  final LEDHeadView owner;

  HeadViewClickListener(LEDHeadView paramLEDHeadView)
  {
    owner = paramLEDHeadView;
  }

  public final void onClick(View paramView)
  {
    owner.headListener.onHeadClick();
  }
}
