/*
 * Turns a list of PopupMenuItems into buttons, each tagged with its item, and shows them
 * full-screen. Any tap dismisses the window first, and the tag then tells an item's button from
 * Cancel. showFullScreen is also used by the pickers, so their popups share its backdrop and
 * behaviour.
 */
package com.Telrevik.LEDWifiSuper.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.Telrevik.LEDWifiSuper.Model.PopupMenuItem;
import com.Telrevik.LEDWifiSuper.R;

import java.util.ArrayList;

import smb.android.controls.BaseControl;

/**
 * Full-screen menu popup: a button for each item and Cancel. A tap closes it; an item's tap then
 * reaches onItemClick.
 */
public abstract class OptionPopup extends BaseControl implements View.OnClickListener
{
    /**
     * Set by showAt; onClick dismisses it, so the popup must be shown before any tap.
     */
    PopupWindow popupWindow;

    public OptionPopup(Context context)
    {
        super(context);
        setContentLayout(R.layout.uc_pop_option);
        getContentView().findViewById(R.id.uc_pop_option_btnCancel).setOnClickListener(this);
    }

    protected abstract void onItemClick(PopupMenuItem item);

    /**
     * items: PopupMenuItems, shown in their order.
     */
    public final void setItems(ArrayList items)
    {
        LinearLayout box = (LinearLayout) getContentView().findViewById(R.id.uc_pop_option_items);
        // Cleared first, so a second setItems call replaces the buttons instead of adding to them.
        box.removeAllViews();
        for(Object item : items)
        {
            Button button = new Button(getContext());
            button.setText(((PopupMenuItem) item).title);
            // The tag carries the item to onClick; Cancel has no such tag.
            button.setTag(item);
            button.setOnClickListener(this);
            box.addView(button);
        }
    }

    public final void showAt(View anchor)
    {
        popupWindow = showFullScreen(getContentView(), anchor);
    }

    /**
     * Shows content over the whole screen, on a translucent grey backdrop, as the app's popups do.
     */
    public static PopupWindow showFullScreen(View content, View anchor)
    {
        // -1 is MATCH_PARENT for both sizes, and focusable true lets the popup take key and touch
        // input.
        PopupWindow window = new PopupWindow(content, -1, -1, true);
        // An alpha of 200 out of 255 leaves the screen behind faintly visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        window.setOutsideTouchable(false);
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return window;
    }

    @Override
    public final void onClick(View v)
    {
        // Dismissed before onItemClick, so a handler that opens another popup does so after this
        // one has closed.
        popupWindow.dismiss();
        if(v.getTag() instanceof PopupMenuItem)
        {
            onItemClick((PopupMenuItem) v.getTag());
        }
    }
}
