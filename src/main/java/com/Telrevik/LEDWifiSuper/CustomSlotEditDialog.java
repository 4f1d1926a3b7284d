/*
 * Binds the custom-profile dialog to one slot of the profiles fragment, together with that slot's
 * image and label views. On confirm it saves every field to the slot and then updates those views
 * directly. The icon changes only when a new bitmap comes back, and the label falls back to the
 * default custom text when the name is empty.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.UserControl.CustomCctProfileDialog;

/**
 * Editor of a custom CCT profile slot: OK stores levels, name, icon and time in the slot and shows
 * the new name and icon on it.
 */
final class CustomSlotEditDialog extends CustomCctProfileDialog
{
    final LEDCCT_ProfilesLightFragment fragment;
    final LinearLayout slot;
    final ImageView image;
    final TextView text;

    CustomSlotEditDialog(LEDCCT_ProfilesLightFragment fragment, Context context, int warm, int cool, int lum,
            String name, IconPickListener listener, Bitmap icon, int minute, LinearLayout slot, ImageView image,
            TextView text)
    {
        super(context, warm, cool, lum, name, listener, icon, minute);
        this.fragment = fragment;
        this.slot = slot;
        this.image = image;
        this.text = text;
    }

    @Override
    public final void applyProfile(int cool, int warm, int lum, String name, Bitmap bitmap, int time)
    {
        // Cool and warm arrive cool-first and are passed on warm-first.
        fragment.saveSlot(slot, warm, cool, lum, name, bitmap, time);
        // A null bitmap leaves the current icon on screen instead of clearing it.
        if(bitmap != null)
        {
            image.setImageBitmap(bitmap);
        }
        // The name must not be null, since isEmpty is called on it; for example, an empty name
        // shows the TaB_CCT_custom string.
        text.setText(name.isEmpty() ? fragment.getText(R.string.TaB_CCT_custom) : name);
    }
}
