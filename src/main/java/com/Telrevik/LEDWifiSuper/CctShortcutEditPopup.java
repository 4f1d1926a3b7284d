/*
 * Fills the popup from its layout, loads the shortcut's name and ratios into a text field and two
 * bars, and keeps the two percent labels in step with the bars. showAt must be called before
 * either button is tapped, because onClick dismisses the window that showAt stores. Confirm turns
 * the bar values back into ratios, saves them with the name through the fragment and then redraws
 * the slot. Both buttons close the popup.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.UserControl.OptionPopup;

import smb.android.controls.BaseControl;

/**
 * Editor of one user CCT shortcut: its name and its warm and cool shares (0..100% each). OK
 * stores them in the shortcut's slot and redraws it; Cancel leaves it as it was.
 */
final class CctShortcutEditPopup extends BaseControl implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{
    final LEDCCT_ALLShortcutFragment fragment;
    final ImageView slotImage;
    final TextView slotLabel;
    final EditText nameEdit;
    final SeekBar warmBar, coolBar;
    final TextView warmLabel, coolLabel;
    final View confirmButton;
    /**
     * Null until showAt stores the window.
     */
    PopupWindow popupWindow;

    CctShortcutEditPopup(LEDCCT_ALLShortcutFragment fragment, Context context, int deviceType, float warmRatio,
            float coolRatio, String name, ImageView slotImage, TextView slotLabel)
    {
        super(context);
        this.fragment = fragment;
        this.slotImage = slotImage;
        this.slotLabel = slotLabel;
        setContentLayout(R.layout.uc_pop_cct_shortcut);
        nameEdit = (EditText) getContentView().findViewById(R.id.uc_pop_cct_shortcut_txtName);
        warmBar = (SeekBar) getContentView().findViewById(R.id.uc_pop_cct_shortcut_seekBarWarm);
        coolBar = (SeekBar) getContentView().findViewById(R.id.uc_pop_cct_shortcut_seekBarCool);
        warmLabel = (TextView) getContentView().findViewById(R.id.uc_pop_cct_shortcut_tvWarm);
        coolLabel = (TextView) getContentView().findViewById(R.id.uc_pop_cct_shortcut_tvCool);
        confirmButton = getContentView().findViewById(R.id.uc_pop_cct_shortcut_btnConfirm);
        // Cancel is not kept in a field; onClick tells it apart from confirm only because it is
        // not confirmButton.
        getContentView().findViewById(R.id.uc_pop_cct_shortcut_btnCancel).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // One handler serves both bars, so the listeners are attached before the starting values
        // are set.
        warmBar.setOnSeekBarChangeListener(this);
        coolBar.setOnSeekBarChangeListener(this);
        nameEdit.setText(name);
        // Ratios 0..1 become whole percents; for example, 0.375 gives 37.5, which rounds to 38.
        warmBar.setProgress(Math.round(warmRatio * 100));
        coolBar.setProgress(Math.round(coolRatio * 100));
        // Called directly because setProgress reports no change when the value equals the bar's
        // current one, for example a ratio of 0 on a bar already at 0, and the labels would then
        // not be set.
        onProgressChanged(null, 0, false);
    }

    public final void showAt(View anchor)
    {
        popupWindow = OptionPopup.showFullScreen(getContentView(), anchor);
    }

    @Override
    public final void onClick(View v)
    {
        if(v == confirmButton)
        {
            // Percent goes back to a ratio, so 38 is saved as 0.38; a ratio that was not a whole
            // percent comes back slightly changed.
            fragment.saveShortcut(slotImage, warmBar.getProgress() / 100f, coolBar.getProgress() / 100f,
                    nameEdit.getText().toString());
            // The redraw follows the save, so the slot shows what was just stored.
            fragment.refreshShortcut(slotImage, slotLabel);
        }
        popupWindow.dismiss();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Both bars are read, whichever one moved, which is why the constructor can call this with
        // a null bar.
        warmLabel.setText(warmBar.getProgress() + "%");
        coolLabel.setText(coolBar.getProgress() + "%");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
