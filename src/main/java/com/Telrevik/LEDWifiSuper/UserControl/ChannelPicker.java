/*
 * Builds one SeekBar for each entry of the max array into a shared layout, so a subclass chooses
 * only the bar count and ranges and turns the int values into its own callback. showAt must run
 * before any button tap, since onClick dismisses popupWindow. On OK every bar's progress is read
 * in order and passed as one array; either button then closes the popup.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.Telrevik.LEDWifiSuper.R;

import smb.android.controls.BaseControl;

/**
 * Full-screen popup with a bar for each channel (the picker's frame and wheel images above them,
 * where given). OK hands the bars' values to onChannels and closes; Cancel only closes.
 */
public abstract class ChannelPicker extends BaseControl implements View.OnClickListener
{
    /**
     * Index order matches both the max array and the values array passed to onChannels.
     */
    final SeekBar[] bars;
    final View confirmButton;
    PopupWindow popupWindow;

    /**
     * max: each bar's greatest value; frame and wheel: drawables, or 0 for none.
     */
    ChannelPicker(Context context, int frame, int wheel, int[] max)
    {
        super(context);
        setContentLayout(R.layout.uc_pop_picker_channels);
        ImageView image = (ImageView) getContentView().findViewById(R.id.uc_pop_picker_image);
        // A frame of 0 hides the whole image, wheel included, so wheel is used only together with
        // a frame.
        if(frame != 0)
        {
            image.setBackgroundResource(frame);
            image.setImageResource(wheel);
        }
        else
        {
            image.setVisibility(View.GONE);
        }
        LinearLayout box = (LinearLayout) getContentView().findViewById(R.id.uc_pop_picker_bars);
        bars = new SeekBar[max.length];
        for(int i = 0; i < max.length; i++)
        {
            bars[i] = new SeekBar(context);
            // SeekBar counts from 0, so each bar runs 0..max[i]; max 359 gives 360 positions.
            bars[i].setMax(max[i]);
            box.addView(bars[i]);
        }
        confirmButton = getContentView().findViewById(R.id.uc_pop_picker_btnConfirm);
        confirmButton.setOnClickListener(this);
        getContentView().findViewById(R.id.uc_pop_picker_btnCancel).setOnClickListener(this);
    }

    abstract void onChannels(int[] values);

    public final void showAt(View anchor)
    {
        popupWindow = OptionPopup.showFullScreen(getContentView(), anchor);
    }

    @Override
    public final void onClick(View v)
    {
        // Cancel is not confirmButton, so it goes straight to the dismiss.
        if(v == confirmButton)
        {
            int[] values = new int[bars.length];
            for(int i = 0; i < bars.length; i++)
            {
                values[i] = bars[i].getProgress();
            }
            // Called before the dismiss, while the popup is still showing.
            onChannels(values);
        }
        popupWindow.dismiss();
    }

    static int[] channels(int count, int max)
    {
        // channels(4, 255) gives {255, 255, 255, 255}.
        int[] maxima = new int[count];
        java.util.Arrays.fill(maxima, max);
        return maxima;
    }
}
