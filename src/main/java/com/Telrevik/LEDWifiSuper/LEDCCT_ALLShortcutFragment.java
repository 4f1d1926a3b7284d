/*
 * Shows twelve fixed colour-temperature presets and eight user shortcuts, and turns a tap on any
 * of them into a warm/cool CCT command. Each tap yields a warm ratio and a cool ratio, which
 * applyCct scales by 255 to whole levels. It sends them to the first address via sendDataTo in
 * remote-control mode, or to every address through CommandSender otherwise, and in both cases only
 * when deviceType is DeviceInfo.CODE_18. Shortcut slots 1 to 8 keep their warm value, cool value
 * and name in AppPreferences, and each slot is found by comparing an ImageView against the fields
 * by identity. refreshShortcut renders a slot onto a copy of one shared tile bitmap, and
 * onCreateView must run first because it creates the paint, the bitmap and the views every other
 * method relies on.
 */
package com.Telrevik.LEDWifiSuper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Telrevik.LEDWifiSuper.Common.App;
import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.R.id_fragment_cct_allshortcut;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import smb.android.util.BitmapUtil;

/**
 * isRemoteControl, deviceType, addresses and sendDataTo are inherited from LEDControlFragmentBase
 * or its ancestors; applyCct and sendCct read them on every send.
 */
public class LEDCCT_ALLShortcutFragment extends LEDControlFragmentBase {
    /**
     * Preset tiles, row by row: row 1 sends only a cool level, row 2 only a warm level and row 3
     * equal levels of both, while the columns step through 5%, 25%, 50% and 100%.
     */
    LinearLayout presetLayoutRow1Col1;
    LinearLayout presetLayoutRow1Col2;
    LinearLayout presetLayoutRow1Col3;
    LinearLayout presetLayoutRow1Col4;

    LinearLayout presetLayoutRow2Col1;
    LinearLayout presetLayoutRow2Col2;
    LinearLayout presetLayoutRow2Col3;
    LinearLayout presetLayoutRow2Col4;

    LinearLayout presetLayoutRow3Col1;
    LinearLayout presetLayoutRow3Col2;
    LinearLayout presetLayoutRow3Col3;
    LinearLayout presetLayoutRow3Col4;

    /**
     * Tiles of the eight user slots; tapping slot n applies the values stored for slot n, with
     * shortcutImage n as the lookup key.
     */
    LinearLayout shortcutLayout1;
    LinearLayout shortcutLayout2;
    LinearLayout shortcutLayout3;
    LinearLayout shortcutLayout4;
    LinearLayout shortcutLayout5;
    LinearLayout shortcutLayout6;
    LinearLayout shortcutLayout7;
    LinearLayout shortcutLayout8;
    /**
     * Alias of the fragment, passed to the listeners and used in showShortcutEditor to reach the
     * activity.
     */
    LEDCCT_ALLShortcutFragment self = this;

    /**
     * Blank tile image loaded in onCreateView. refreshShortcut draws only on copies of it, so the
     * same instance stays usable as the empty-slot image and as the width reference for
     * getTextFitSize.
     */
    Bitmap shortcutBitmap;
    /**
     * Grey, anti-aliased paint for the percentages on shortcut tiles; its size comes from
     * getTextFitSize so that "100%" fits across the tile.
     */
    Paint labelPaint;

    /**
     * Name captions of the eight slots, paired by number with shortcutImage1 to 8 when
     * refreshShortcut runs.
     */
    TextView shortcutLabel1;
    TextView shortcutLabel2;
    TextView shortcutLabel3;
    TextView shortcutLabel4;
    TextView shortcutLabel5;
    TextView shortcutLabel6;
    TextView shortcutLabel7;
    TextView shortcutLabel8;

    /**
     * Root of the inflated layout, used as the anchor where the shortcut edit popup is shown.
     */
    RelativeLayout root;
    /**
     * Pictures of the eight slots. getTopRatio, getBottomRatio, getShortcutLabel and saveShortcut
     * map these exact instances to slots 1 to 8 with ==, so any other view falls through to the
     * defaults.
     */
    ImageView shortcutImage1;
    ImageView shortcutImage2;
    ImageView shortcutImage3;
    ImageView shortcutImage4;
    ImageView shortcutImage5;
    ImageView shortcutImage6;
    ImageView shortcutImage7;
    ImageView shortcutImage8;
    /**
     * A positive value makes getTextFitSize return it without measuring; because it starts at 0,
     * the first call measures.
     */
    float cachedTextSize = 0f;

    // Grows the text size in steps of 10 until "100%" no longer fits into maxWidth.
    private float getTextFitSize(float maxWidth, int minSize, int textSize) {
        // Each pass tries textSize and keeps the last size that fitted in minSize. With the call
        // in onCreateView (minSize 10, textSize 10), if 10 and 20 fit but 30 is wider than
        // maxWidth, the loop returns 20; if even 10 is too wide, it returns the starting minSize
        // of 10.
        while (true) {
            if (cachedTextSize > 0) {
                return cachedTextSize;
            }
            // A fresh Paint with default settings does the measuring, so the result ignores any
            // typeface or flags later set on labelPaint.
            Paint cPaint = new Paint();
            cPaint.setTextSize(textSize);
            // "100%" is the label refreshShortcut draws for a ratio of 1, the top of the preset
            // range.
            float wid = cPaint.measureText("100%");
            if (wid > maxWidth) {
                return minSize;
            }
            minSize = textSize;
            textSize += 10;
        }
    }

    /**
     * The first argument is the warm level and the second is the cool level. Shortcuts pass their
     * stored warm and cool values in that order.
     */
    private void applyCct(float warm, float cool) {
        // Both paths scale the ratios the same way: 0.05 × 255 = 12.75 rounds to 13, and 0.5 × 255
        // = 127.5 rounds to 128. Any device type other than CODE_18 gets no command at all.
        if (isRemoteControl) {
            int warmLevel = Math.round(warm * 255f);
            int coolLevel = Math.round(cool * 255f);
            if (deviceType == DeviceInfo.CODE_18) {
                // 发送CCT设置指令
                byte[] values = CctCommandBuilder.buildCctCommand(warmLevel, coolLevel, true);
                // In remote-control mode only the first entry of addresses is used, so the array
                // must hold at least one address.
                sendDataTo(values, addresses[0]);
            }
        } else {
            sendCct(warm, cool);
        }
    }

    /**
     * Brings one slot tile in line with AppPreferences. The caption shows the stored name, or
     * "DIY" when the name is null or empty, and the picture shows the stored warm value above the
     * cool value. It must be called again after saveShortcut for a change to show, and it needs
     * shortcutBitmap and labelPaint from onCreateView.
     */
    void refreshShortcut(ImageView img, TextView tvLabel) {
        float topRatio = getTopRatio(img);
        float bottomRatio = getBottomRatio(img);
        String text = getShortcutLabel(img);
        if (text == null || text.isEmpty()) {
            tvLabel.setText("DIY");
        } else {
            tvLabel.setText(text);
        }
        // A slot with both values at 0 counts as unset, the same test onLayoutClick uses before
        // refusing to send, so it keeps the blank tile.
        if (topRatio == 0f && bottomRatio == 0f) {
            img.setImageBitmap(shortcutBitmap);
        } else {
            // Ratios become whole percentages: for example, 0.25 gives "25%" and 0.256 gives
            // "26%".
            String topText = Math.round(topRatio * 100) + "%";
            String bottomText = Math.round(bottomRatio * 100) + "%";
            // Drawing goes onto a new ARGB_8888 copy so that shortcutBitmap itself is never
            // altered.
            Bitmap bmpDraw = Bitmap.createBitmap(shortcutBitmap.getWidth(), shortcutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmpDraw);
            c.drawBitmap(shortcutBitmap, 0, 0, null);
            Paint.FontMetrics fm = labelPaint.getFontMetrics();
            // The line height is the full ascent-to-descent span, rounded up to a whole pixel.
            float lineHeight = (float) Math.ceil(fm.descent - fm.ascent);
            // Each x value centres its own text, since "5%" and "100%" differ in width.
            float topx = (bmpDraw.getWidth() - labelPaint.measureText(topText)) / 2;
            // For now, topy is the gap left above one line within half the height. With a
            // 200-pixel-high bitmap and a 60-pixel line it is (100 − 60) / 2 = 20. The height is
            // halved by integer division, so an odd height such as 201 also gives 100.
            float topy = (bmpDraw.getHeight() / 2 - lineHeight) / 2;
            float bottomx = (bmpDraw.getWidth() - labelPaint.measureText(bottomText)) / 2;
            // This must be computed before topy is overwritten on the next line, because both
            // baselines use the half-gap value. Each baseline is the bottom of its line, one
            // half-gap above the end of its half: for the same numbers, the bottom one is at
            // 200 - 20 = 180.
            float bottomy = bmpDraw.getHeight() - topy;
            // The top baseline moves to 100 - 20 = 80. The two baselines always end up exactly
            // half the image height apart, so the warm value sits in the upper half and the cool
            // value in the lower half.
            topy = bmpDraw.getHeight() / 2 - topy;
            c.drawText(topText, topx, topy, labelPaint);
            c.drawText(bottomText, bottomx, bottomy, labelPaint);
            img.setImageBitmap(bmpDraw);
        }
    }

    /**
     * Writes a slot's warm value, cool value and name by matching imageView against shortcutImage1
     * to 8; a view that matches none writes nothing. Passing 0 for both values makes the slot
     * count as unset in refreshShortcut and onLayoutClick.
     */
    void saveShortcut(ImageView imageView, float warmValue, float coolValue, String name) {
        if (imageView == shortcutImage1) {
            AppPreferences.getInstance().setCctShortcutValues(1, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(1, name);
        } else if (imageView == shortcutImage2) {
            AppPreferences.getInstance().setCctShortcutValues(2, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(2, name);
        } else if (imageView == shortcutImage3) {
            AppPreferences.getInstance().setCctShortcutValues(3, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(3, name);
        } else if (imageView == shortcutImage4) {
            AppPreferences.getInstance().setCctShortcutValues(4, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(4, name);
        } else if (imageView == shortcutImage5) {
            AppPreferences.getInstance().setCctShortcutValues(5, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(5, name);
        } else if (imageView == shortcutImage6) {
            AppPreferences.getInstance().setCctShortcutValues(6, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(6, name);
        } else if (imageView == shortcutImage7) {
            AppPreferences.getInstance().setCctShortcutValues(7, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(7, name);
        } else if (imageView == shortcutImage8) {
            AppPreferences.getInstance().setCctShortcutValues(8, warmValue, coolValue);
            AppPreferences.getInstance().setCctShortcutCustomName(8, name);
        }
    }

    /**
     * Opens CctShortcutEditPopup prefilled with the slot's stored warm value, cool value and raw
     * name. Here the name can be null or empty, unlike the caption refreshShortcut shows. The
     * popup also receives this fragment, deviceType and both slot views, and it is shown anchored
     * on root.
     */
    void showShortcutEditor(ImageView imageView, TextView labelView) {
        float topRatio = getTopRatio(imageView);
        float bottomRatio = getBottomRatio(imageView);
        String text = getShortcutLabel(imageView);
        new CctShortcutEditPopup(this, self.getActivity(), deviceType, topRatio, bottomRatio, text, imageView, labelView).showAt(root);
    }

    /**
     * Dispatches on the identity of the tapped tile. Presets go straight to applyCct: for example,
     * row 3, column 2 sends warm 0.25 and cool 0.25, which become levels 64 and 64. A shortcut
     * tile sends its stored values, except that a slot whose two values are both 0 shows the
     * CCTShort_PressNote toast and sends nothing. A layout that matches no field is ignored.
     */
    void onLayoutClick(LinearLayout layout) {
        if (layout == presetLayoutRow1Col1) {
            applyCct(0f, 0.05f);
        } else if (layout == presetLayoutRow1Col2) {
            applyCct(0f, 0.25f);
        } else if (layout == presetLayoutRow1Col3) {
            applyCct(0f, 0.5f);
        } else if (layout == presetLayoutRow1Col4) {
            applyCct(0f, 1f);
        } else if (layout == presetLayoutRow2Col1) {
            applyCct(0.05f, 0f);
        } else if (layout == presetLayoutRow2Col2) {
            applyCct(0.25f, 0f);
        } else if (layout == presetLayoutRow2Col3) {
            applyCct(0.5f, 0f);
        } else if (layout == presetLayoutRow2Col4) {
            applyCct(1f, 0f);
        } else if (layout == presetLayoutRow3Col1) {
            applyCct(0.05f, 0.05f);
        } else if (layout == presetLayoutRow3Col2) {
            applyCct(0.25f, 0.25f);
        } else if (layout == presetLayoutRow3Col3) {
            applyCct(0.5f, 0.5f);
        } else if (layout == presetLayoutRow3Col4) {
            applyCct(1f, 1f);
        } else if (layout == shortcutLayout1) {
            float topRatio = getTopRatio(shortcutImage1);
            float bottomRatio = getBottomRatio(shortcutImage1);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout2) {
            float topRatio = getTopRatio(shortcutImage2);
            float bottomRatio = getBottomRatio(shortcutImage2);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout3) {
            float topRatio = getTopRatio(shortcutImage3);
            float bottomRatio = getBottomRatio(shortcutImage3);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout4) {
            float topRatio = getTopRatio(shortcutImage4);
            float bottomRatio = getBottomRatio(shortcutImage4);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout5) {
            float topRatio = getTopRatio(shortcutImage5);
            float bottomRatio = getBottomRatio(shortcutImage5);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout6) {
            float topRatio = getTopRatio(shortcutImage6);
            float bottomRatio = getBottomRatio(shortcutImage6);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout7) {
            float topRatio = getTopRatio(shortcutImage7);
            float bottomRatio = getBottomRatio(shortcutImage7);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        } else if (layout == shortcutLayout8) {
            float topRatio = getTopRatio(shortcutImage8);
            float bottomRatio = getBottomRatio(shortcutImage8);
            if (topRatio == 0f && bottomRatio == 0f) {
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            } else {
                applyCct(topRatio, bottomRatio);
            }
        }
    }

    /**
     * Looks up the stored name of the slot the view belongs to. The result can be null or empty,
     * and the literal "DIY" is returned only for a view that is none of the eight slot images.
     */
    final String getShortcutLabel(ImageView imageView) {
        if (imageView == shortcutImage1) {
            return AppPreferences.getInstance().getCctShortcutCustomName(1);
        }
        if (imageView == shortcutImage2) {
            return AppPreferences.getInstance().getCctShortcutCustomName(2);
        }
        if (imageView == shortcutImage3) {
            return AppPreferences.getInstance().getCctShortcutCustomName(3);
        }
        if (imageView == shortcutImage4) {
            return AppPreferences.getInstance().getCctShortcutCustomName(4);
        }
        if (imageView == shortcutImage5) {
            return AppPreferences.getInstance().getCctShortcutCustomName(5);
        }
        if (imageView == shortcutImage6) {
            return AppPreferences.getInstance().getCctShortcutCustomName(6);
        }
        if (imageView == shortcutImage7) {
            return AppPreferences.getInstance().getCctShortcutCustomName(7);
        }
        if (imageView == shortcutImage8) {
            return AppPreferences.getInstance().getCctShortcutCustomName(8);
        }
        return "DIY";
    }

    /**
     * Stored warm value for the slot of imageView, shown on the top half of the tile; a view that
     * matches no slot gives 0.
     */
    private float getTopRatio(ImageView imageView) {
        if (imageView == shortcutImage1) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(1);
        }
        if (imageView == shortcutImage2) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(2);
        }
        if (imageView == shortcutImage3) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(3);
        }
        if (imageView == shortcutImage4) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(4);
        }
        if (imageView == shortcutImage5) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(5);
        }
        if (imageView == shortcutImage6) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(6);
        }
        if (imageView == shortcutImage7) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(7);
        }
        if (imageView == shortcutImage8) {
            return AppPreferences.getInstance().getCctShortcutWarmValue(8);
        }
        return 0f;
    }

    /**
     * Stored cool value, shown on the bottom half of the tile. An unmatched view gives 0, which
     * together with a warm value of 0 reads as an unset slot.
     */
    private float getBottomRatio(ImageView imageView) {
        if (imageView == shortcutImage1) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(1);
        }
        if (imageView == shortcutImage2) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(2);
        }
        if (imageView == shortcutImage3) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(3);
        }
        if (imageView == shortcutImage4) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(4);
        }
        if (imageView == shortcutImage5) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(5);
        }
        if (imageView == shortcutImage6) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(6);
        }
        if (imageView == shortcutImage7) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(7);
        }
        if (imageView == shortcutImage8) {
            return AppPreferences.getInstance().getCctShortcutCoolValue(8);
        }
        return 0f;
    }

    /**
     * Local path of applyCct. It uses the same rounding to 0–255 levels and the same CODE_18
     * check, but builds the command with false and hands it to CommandSender with the whole
     * addresses array instead of only its first entry.
     */
    private void sendCct(float warm, float cool) {
        int warmLevel = Math.round(warm * 255f);
        int coolLevel = Math.round(cool * 255f);
        if (deviceType == DeviceInfo.CODE_18) {
            // 发送CCT设置指令
            byte[] values = CctCommandBuilder.buildCctCommand(warmLevel, coolLevel, false);
            CommandSender.getInstance().send(addresses, values);
        }
    }

    @Override
    public final void sendData(byte[] data) {
    }

    /**
     * Order matters here. The paint and the tile bitmap are prepared first because the text size
     * depends on the bitmap width. All views are looked up before listeners are attached, and the
     * eight refreshShortcut calls come last because they need the paint, the bitmap and the slot
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        labelPaint = new Paint();
        labelPaint.setColor(0xFF727272);
        shortcutBitmap = BitmapUtil.loadBitmap(getActivity(), R.drawable.img_cct_cs);
        // The percentages may use the tile width less a margin of 10 scaled by App.scaleDp; for a
        // 120-pixel tile and a 15-pixel margin, "100%" must fit into 105 pixels.
        float textSize = getTextFitSize(shortcutBitmap.getWidth() - App.scaleDp(10f), 10, 10);
        labelPaint.setTextSize(textSize);
        // setFlags replaces the paint's flag set, so ANTI_ALIAS_FLAG becomes the only flag; the
        // text size and colour set above are separate properties and stay as they are.
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        // Inflated with no parent, so the view comes back detached, and the fragment framework
        // attaches it after it is returned.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_allshortcut, null);
        root = (RelativeLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutRoot);
        shortcutImage1 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs1);
        shortcutImage2 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs2);
        shortcutImage3 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs3);
        shortcutImage4 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs4);
        shortcutImage5 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs5);
        shortcutImage6 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs6);
        shortcutImage7 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs7);
        shortcutImage8 = (ImageView) contentView.findViewById(id_fragment_cct_allshortcut.ivcct_cs8);
        shortcutLabel1 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs1);
        shortcutLabel2 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs2);
        shortcutLabel3 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs3);
        shortcutLabel4 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs4);
        shortcutLabel5 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs5);
        shortcutLabel6 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs6);
        shortcutLabel7 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs7);
        shortcutLabel8 = (TextView) contentView.findViewById(id_fragment_cct_allshortcut.tvcct_cs8);


        presetLayoutRow1Col1 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_1_1);
        presetLayoutRow1Col2 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_1_2);
        presetLayoutRow1Col3 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_1_3);
        presetLayoutRow1Col4 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_1_4);

        presetLayoutRow2Col1 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_2_1);
        presetLayoutRow2Col2 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_2_2);
        presetLayoutRow2Col3 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_2_3);
        presetLayoutRow2Col4 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_2_4);

        presetLayoutRow3Col1 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_3_1);
        presetLayoutRow3Col2 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_3_2);
        presetLayoutRow3Col3 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_3_3);
        presetLayoutRow3Col4 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_3_4);

        shortcutLayout1 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs1);
        shortcutLayout2 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs2);
        shortcutLayout3 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs3);
        shortcutLayout4 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs4);
        shortcutLayout5 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs5);
        shortcutLayout6 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs6);
        shortcutLayout7 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs7);
        shortcutLayout8 = (LinearLayout) contentView.findViewById(id_fragment_cct_allshortcut.layoutcct_cs8);

        presetLayoutRow1Col1.setOnClickListener(new ShortcutClickListener(self));
        // A single tap listener and a single long-click listener are shared across tiles; Android
        // hands the clicked view to each callback, which is how one instance can tell the tiles
        // apart.
        View.OnClickListener onTap = new ShortcutTapListener(self);
        View.OnLongClickListener onLongClick = new ShortcutLongClickListener(self);
        presetLayoutRow1Col1.setOnClickListener(onTap);
        presetLayoutRow1Col2.setOnClickListener(onTap);
        presetLayoutRow1Col3.setOnClickListener(onTap);
        presetLayoutRow1Col4.setOnClickListener(onTap);

        presetLayoutRow2Col1.setOnClickListener(onTap);
        presetLayoutRow2Col2.setOnClickListener(onTap);
        presetLayoutRow2Col3.setOnClickListener(onTap);
        presetLayoutRow2Col4.setOnClickListener(onTap);

        presetLayoutRow3Col1.setOnClickListener(onTap);
        presetLayoutRow3Col2.setOnClickListener(onTap);
        presetLayoutRow3Col3.setOnClickListener(onTap);
        presetLayoutRow3Col4.setOnClickListener(onTap);

        // The eight shortcut tiles share the tap listener with the twelve presets, twenty tiles in
        // all.
        shortcutLayout1.setOnClickListener(onTap);
        shortcutLayout2.setOnClickListener(onTap);
        shortcutLayout3.setOnClickListener(onTap);
        shortcutLayout4.setOnClickListener(onTap);
        shortcutLayout5.setOnClickListener(onTap);
        shortcutLayout6.setOnClickListener(onTap);
        shortcutLayout7.setOnClickListener(onTap);
        shortcutLayout8.setOnClickListener(onTap);

        // Long clicks are attached to the eight shortcut tiles only; the preset tiles have none.
        shortcutLayout1.setOnLongClickListener(onLongClick);
        shortcutLayout2.setOnLongClickListener(onLongClick);
        shortcutLayout3.setOnLongClickListener(onLongClick);
        shortcutLayout4.setOnLongClickListener(onLongClick);
        shortcutLayout5.setOnLongClickListener(onLongClick);
        shortcutLayout6.setOnLongClickListener(onLongClick);
        shortcutLayout7.setOnLongClickListener(onLongClick);
        shortcutLayout8.setOnLongClickListener(onLongClick);


        // Draws each slot from its stored values before the view is shown, so saved shortcuts
        // appear as soon as the fragment opens.
        refreshShortcut(shortcutImage1, shortcutLabel1);
        refreshShortcut(shortcutImage2, shortcutLabel2);
        refreshShortcut(shortcutImage3, shortcutLabel3);
        refreshShortcut(shortcutImage4, shortcutLabel4);
        refreshShortcut(shortcutImage5, shortcutLabel5);
        refreshShortcut(shortcutImage6, shortcutLabel6);
        refreshShortcut(shortcutImage7, shortcutLabel7);
        refreshShortcut(shortcutImage8, shortcutLabel8);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
