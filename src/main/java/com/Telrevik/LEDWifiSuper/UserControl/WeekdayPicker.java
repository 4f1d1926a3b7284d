/*
 * Reuses the channel picker's layout, hiding its image and filling its bar area with seven check
 * boxes. Day names come from DateFormatSymbols for the default locale, whose array puts Sunday at
 * index 1 and Monday at 2, so box i takes index i + 2 and the last box wraps round to 1. On OK
 * each ticked box becomes a MenuItem numbered i + 1, in Monday-to-Sunday order; both buttons then
 * dismiss the popup opened by showAt.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.Telrevik.LEDWifiSuper.Model.MenuItem;
import com.Telrevik.LEDWifiSuper.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

import smb.android.controls.BaseControl;

/**
 * Full-screen popup with a box for each weekday, Monday first. OK hands the days ticked (as
 * MenuItems, day 1 Monday to 7 Sunday) to onWeekdaysChanged and closes; Cancel only closes.
 */
public abstract class WeekdayPicker extends BaseControl implements View.OnClickListener
{
    final CheckBox[] boxes = new CheckBox[7];
    final View confirmButton;
    PopupWindow popupWindow;

    public WeekdayPicker(Context context)
    {
        super(context);
        setContentLayout(R.layout.uc_pop_picker_channels);
        getContentView().findViewById(R.id.uc_pop_picker_image).setVisibility(View.GONE);
        LinearLayout box = (LinearLayout) getContentView().findViewById(R.id.uc_pop_picker_bars);
        String[] names = new DateFormatSymbols().getWeekdays();
        for(int i = 0; i < 7; i++)
        {
            boxes[i] = new CheckBox(context);
            // i 0 reads index 2 (Monday), i 5 reads index 7 (Saturday), and i 6 reads index 1
            // (Sunday).
            boxes[i].setText(names[i == 6 ? 1 : i + 2]);
            box.addView(boxes[i]);
        }
        confirmButton = getContentView().findViewById(R.id.uc_pop_picker_btnConfirm);
        confirmButton.setOnClickListener(this);
        getContentView().findViewById(R.id.uc_pop_picker_btnCancel).setOnClickListener(this);
    }

    public abstract void onWeekdaysChanged(ArrayList items);

    public final void showAt(View anchor)
    {
        popupWindow = OptionPopup.showFullScreen(getContentView(), anchor);
    }

    @Override
    public final void onClick(View v)
    {
        if(v == confirmButton)
        {
            ArrayList items = new ArrayList();
            for(int i = 0; i < 7; i++)
            {
                if(boxes[i].isChecked())
                {
                    // Unticked days are left out, so OK with nothing ticked passes an empty list.
                    items.add(new MenuItem(i + 1));
                }
            }
            onWeekdaysChanged(items);
        }
        // Runs for Cancel too, which passes nothing on.
        popupWindow.dismiss();
    }
}
