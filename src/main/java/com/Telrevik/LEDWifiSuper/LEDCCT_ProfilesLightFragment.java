/*
 * Shows sixteen CCT light presets: twelve fixed slots in three rows of four, plus four
 * user-defined slots. A tap on a slot becomes a command frame for the lights. Each editable slot
 * layout is matched by reference to a preference key (row and column digits for fixed slots, 1 to
 * 4 for custom ones), and the getters read its warm, cool, luminance and minute values from
 * AppPreferences. Selecting a slot scales those percentages into byte levels and sends them, to
 * every address locally or only to the first in remote mode. Edit dialogs write back through
 * saveSlot, and custom icons pass through a system crop activity before reaching the open
 * custom-slot dialog.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.UserControl.CustomCctProfileDialog;
import com.Telrevik.LEDWifiSuper.b.CommandSender;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;

import java.io.File;

/**
 * Every slot lookup below compares a LinearLayout by reference against the fields found in
 * onCreateView, so a layout from any other view tree matches none of them.
 */
public class LEDCCT_ProfilesLightFragment extends LEDControlFragmentBase {


    /**
     * Fixed slots named by row and column: layoutCct23 is row 2, column 3 and reads preference key
     * 23.
     */
    LinearLayout layoutCct11,layoutCct12,layoutCct13,layoutCct14;
    LinearLayout layoutCct21,layoutCct22,layoutCct23,layoutCct24;
    LinearLayout layoutCct31,layoutCct32,layoutCct33,layoutCct34;
    /**
     * The four user-defined slots; only these carry a saved name and icon, shown in the matching
     * csNImage and csNText views.
     */
    LinearLayout layoutCctCs1,layoutCctCs2,layoutCctCs3,layoutCctCs4;
    ImageView cs1Image, cs2Image, cs3Image, cs4Image;
    TextView cs1Text, cs2Text, cs3Text,cs4Text;
    /**
     * Last icon loaded for each custom slot by updateSlotView; null when loadBitmap returned none.
     */
    Bitmap cs1Bitmap, cs2Bitmap, cs3Bitmap, cs4Bitmap;
    RelativeLayout rootLayout;
    /**
     * The most recent custom-slot dialog, kept so a crop result arriving in onActivityResult can
     * hand its bitmap to it. It is never cleared here, so a later crop goes to whichever dialog
     * was created last.
     */
    CustomCctProfileDialog profileImageEditor;
    public LEDCCT_ProfilesLightFragment() {

    }
    /**
     * Three request codes chain into one icon flow. Request 1 brings a picked image URI and
     * request 2 a camera capture; both go to startCrop, which starts request 3; request 3 brings
     * back the cropped bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a null data intent stops request 1; resultCode is not read for it.
        if (requestCode == 1)
        {
            if (data != null)
            {
                Uri uri = data.getData();
                startCrop(uri);
            }
        }
        // Request 2 does not read data at all. The image is taken from temp.jpg in the app's
        // external pictures directory, so this path has to match the file written for that
        // request. A cancelled capture wrote no picture, so nothing is cropped.
        if(requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            final String path = self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)+"/temp.jpg" ;
            File f = new File(path);
            Uri imageUri = Uri.fromFile(f);
            startCrop(imageUri);
        }
        // startCrop asked for return-data, so the cropped image arrives as a parcelable under the
        // extras key data rather than as a file.
        if (requestCode == 3)
        {
            if (data != null)
            {
                Bundle bundle = data.getExtras();
                if (bundle != null)
                {
                    Bitmap photo = bundle.getParcelable("data");
                    // With no custom-slot dialog yet created, the cropped bitmap is dropped.
                    if(profileImageEditor != null)
                    {
                        profileImageEditor.setIcon(photo);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // returned root view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_profiles,null);
        rootLayout =(RelativeLayout) v.findViewById(R.id.fragment_cct_profiles_layoutRoot);
        cs1Image =(ImageView) v.findViewById(R.id.fragment_cct_profiles_ivcct_cs1);
        cs2Image =(ImageView) v.findViewById(R.id.fragment_cct_profiles_ivcct_cs2);
        cs3Image =(ImageView) v.findViewById(R.id.fragment_cct_profiles_ivcct_cs3);
        cs4Image =(ImageView) v.findViewById(R.id.fragment_cct_profiles_ivcct_cs4);
        cs1Text =(TextView) v.findViewById(R.id.fragment_cct_profiles_tvcct_cs1);
        cs2Text =(TextView) v.findViewById(R.id.fragment_cct_profiles_tvcct_cs2);
        cs3Text =(TextView) v.findViewById(R.id.fragment_cct_profiles_tvcct_cs3);
        cs4Text =(TextView) v.findViewById(R.id.fragment_cct_profiles_tvcct_cs4);

        layoutCct11 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_1);
        layoutCct12 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_2);
        layoutCct13 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_3);
        layoutCct14 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_1_4);

        layoutCct21 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_1);
        layoutCct22 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_2);
        layoutCct23 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_3);
        layoutCct24 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_2_4);

        layoutCct31 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_1);
        layoutCct32 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_2);
        layoutCct33 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_3);
        layoutCct34 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_3_4);

        layoutCctCs1 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs1);
        layoutCctCs2 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs2);
        layoutCctCs3 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs3);
        layoutCctCs4 =(LinearLayout) v.findViewById(R.id.fragment_cct_profiles_layoutcct_cs4);

        // One click listener and one long-click listener serve all slots; each receives this
        // fragment and gets the tapped view from Android, which is how slots are told apart.
        SlotClickListener click = new SlotClickListener(this);
        SlotLongClickListener longClick = new SlotLongClickListener(this);

        // All sixteen slots respond to a tap.
        layoutCct11.setOnClickListener(click);
        layoutCct12.setOnClickListener(click);
        layoutCct13.setOnClickListener(click);
        layoutCct14.setOnClickListener(click);

        layoutCct21.setOnClickListener(click);
        layoutCct22.setOnClickListener(click);
        layoutCct23.setOnClickListener(click);
        layoutCct24.setOnClickListener(click);

        layoutCct31.setOnClickListener(click);
        layoutCct32.setOnClickListener(click);
        layoutCct33.setOnClickListener(click);
        layoutCct34.setOnClickListener(click);

        layoutCctCs1.setOnClickListener(click);
        layoutCctCs2.setOnClickListener(click);
        layoutCctCs3.setOnClickListener(click);
        layoutCctCs4.setOnClickListener(click);


        // Long press is wired on thirteen slots. Fixed slots 11, 12 and 13 get none, and the
        // getters have no preference key for those three either.
        layoutCct14.setOnLongClickListener(longClick);
        layoutCct21.setOnLongClickListener(longClick);
        layoutCct22.setOnLongClickListener(longClick);
        layoutCct23.setOnLongClickListener(longClick);
        layoutCct24.setOnLongClickListener(longClick);

        layoutCct31.setOnLongClickListener(longClick);
        layoutCct32.setOnLongClickListener(longClick);
        layoutCct33.setOnLongClickListener(longClick);
        layoutCct34.setOnLongClickListener(longClick);

        layoutCctCs1.setOnLongClickListener(longClick);
        layoutCctCs2.setOnLongClickListener(longClick);
        layoutCctCs3.setOnLongClickListener(longClick);
        layoutCctCs4.setOnLongClickListener(longClick);

        // Fills the custom slots' icon and caption from saved preferences before the view is
        // returned, so user names and icons show at first display.
        updateSlotView(layoutCctCs1,cs1Image,cs1Text);
        updateSlotView(layoutCctCs2,cs2Image,cs2Text);
        updateSlotView(layoutCctCs3,cs3Image,cs3Text);
        updateSlotView(layoutCctCs4,cs4Image,cs4Text);
        return v;
    }

    /**
     * Same object as this. It is assigned in a field initializer, so it is set before the
     * constructor body runs and before any listener can fire.
     */
    LEDCCT_ProfilesLightFragment self = this;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }
    /**
     * Maps a slot layout to its preference key and reads the warm value. Keys are the row and
     * column digits for fixed slots (14, 21 to 24, 31 to 34) and 1 to 4 for custom slots. Slots 11
     * to 13 and any other view fall through to 0.
     */
    private int getWarmValueOf(LinearLayout v)
    {
        if(v == layoutCct14)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(14);
        if(v == layoutCct21)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(21);
        if(v == layoutCct22)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(22);
        if(v == layoutCct23)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(23);
        if(v == layoutCct24)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(24);
        if(v == layoutCct31)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(31);
        if(v == layoutCct32)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(32);
        if(v == layoutCct33)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(33);
        if(v == layoutCct34)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(34);
        if(v == layoutCctCs1)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(1);
        if(v == layoutCctCs2)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(2);
        if(v == layoutCctCs3)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(3);
        if(v == layoutCctCs4)
            return AppPreferences.getInstance().getCctProfilesLightWarmValue(4);
        return 0;
    }

    /**
     * Same key mapping as getWarmValueOf, for the cool value; unmapped layouts give 0.
     */
    private int getCoolValueOf(LinearLayout v)
    {
        if(v == layoutCct14)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(14);
        if(v == layoutCct21)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(21);
        if(v == layoutCct22)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(22);
        if(v == layoutCct23)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(23);
        if(v == layoutCct24)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(24);
        if(v == layoutCct31)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(31);
        if(v == layoutCct32)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(32);
        if(v == layoutCct33)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(33);
        if(v == layoutCct34)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(34);
        if(v == layoutCctCs1)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(1);
        if(v == layoutCctCs2)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(2);
        if(v == layoutCctCs3)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(3);
        if(v == layoutCctCs4)
            return AppPreferences.getInstance().getCctProfilesLightCoolValue(4);
        return 0;
    }

    /**
     * Minute value for a slot, with the same key mapping and 0 for unmapped layouts. selectSlot
     * reads it only for slots 33, 34 and the custom slots.
     */
    final int getMinuteValueOf(LinearLayout v)
    {
        if(v == layoutCct14)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(14);
        if(v == layoutCct21)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(21);
        if(v == layoutCct22)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(22);
        if(v == layoutCct23)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(23);
        if(v == layoutCct24)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(24);
        if(v == layoutCct31)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(31);
        if(v == layoutCct32)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(32);
        if(v == layoutCct33)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(33);
        if(v == layoutCct34)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(34);
        if(v == layoutCctCs1)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(1);
        if(v == layoutCctCs2)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(2);
        if(v == layoutCctCs3)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(3);
        if(v == layoutCctCs4)
            return AppPreferences.getInstance().getCctProfilesLightMinuteValue(4);
        return 0;
    }

    /**
     * Luminance for a slot. It is the second percentage in the level scaling, so 100 keeps levels
     * at full scale and 50 halves them.
     */
    final int getLuminanceValueOf(LinearLayout v)
    {
        if(v == layoutCct14)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(14);
        if(v == layoutCct21)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(21);
        if(v == layoutCct22)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(22);
        if(v == layoutCct23)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(23);
        if(v == layoutCct24)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(24);
        if(v == layoutCct31)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(31);
        if(v == layoutCct32)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(32);
        if(v == layoutCct33)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(33);
        if(v == layoutCct34)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(34);
        if(v == layoutCctCs1)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(1);
        if(v == layoutCctCs2)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(2);
        if(v == layoutCctCs3)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(3);
        if(v == layoutCctCs4)
            return AppPreferences.getInstance().getCctProfilesLightLuminanceValue(4);
        return 0;
    }

    /**
     * Only the four custom slots have stored names; every other layout gets the fixed literal
     * below. A stored name may still be null or empty, which updateSlotView handles.
     */
    final String getSlotName(LinearLayout v)
    {
        if(v == layoutCctCs1)
            return AppPreferences.getInstance().getCctProfilesLightCustomName(1);
        if(v == layoutCctCs2)
            return AppPreferences.getInstance().getCctProfilesLightCustomName(2);
        if(v == layoutCctCs3)
            return AppPreferences.getInstance().getCctProfilesLightCustomName(3);
        if(v == layoutCctCs4)
            return AppPreferences.getInstance().getCctProfilesLightCustomName(4);
        return "自定义模式";
    }

    /**
     * Sends a mode command with no levels; slots 11 to 13 use it. Local control builds a LOCAL
     * frame and sends it to every address. Remote control builds a REMOTE frame and sends it to
     * addresses[0] only, so addresses needs at least one entry. isRemoteControl and addresses are
     * inherited from LEDControlFragmentBase.
     */
    private void sendCommand(byte commandType)
    {
        if(!isRemoteControl)
        {
            byte[] frame = CctCommandBuilder.buildModeCommand(commandType, CctCommandBuilder.LOCAL);
            CommandSender.getInstance().send(addresses, frame);
        }
        else {
            sendDataTo(CctCommandBuilder.buildModeCommand(commandType, CctCommandBuilder.REMOTE), addresses[0]);
        }
    }

    /**
     * Turns warm and cool percentages into byte levels and sends them with the given command byte.
     * Each level is value * luminance / 10000 * 255, rounded: 95 and 5 at luminance 100 give 242
     * and 13, which sum to exactly 255.
     */
    private void sendLevelCommand(int warmLevel,int coolLevel, final int extraLuminance, byte command)
    {
        // Scale both levels by the luminance percentage and keep their sum within one byte
        warmLevel = Math.round((float)warmLevel*extraLuminance/10000f *255f);
        coolLevel = Math.round((float)coolLevel*extraLuminance/10000f *255f);
        // The pair must fit one byte in total, and rounding can push it one over. For 50 and 50 at
        // luminance 100, each gives 128 and the sum is 256, so cool drops to 127 and the sum
        // becomes 255. The next step trims warm for any unit still left over.
        if((warmLevel + coolLevel) > 255)
            coolLevel--;
        if((warmLevel + coolLevel) > 255)
            warmLevel--;
        // Only inputs whose sum stays over 255 after both trims land here, such as 100 and 100 at
        // luminance 100 (255 + 255). Nothing is sent and a short toast is shown instead.
        if((warmLevel + coolLevel) > 255)
        {
            Toast.makeText(getActivity(), self.getActivity().getText(R.string.str_deteerror), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Same split as sendCommand: every address locally, addresses[0] only remotely.
            if(!isRemoteControl)
            {
                byte[] frame = CctCommandBuilder.buildLevelCommand(warmLevel, coolLevel, CctCommandBuilder.LOCAL,command);
                CommandSender.getInstance().send(addresses, frame);
            }
            else {
                sendDataTo(CctCommandBuilder.buildLevelCommand(warmLevel, coolLevel, CctCommandBuilder.REMOTE,command), addresses[0]);
            }
        }
    }

    /**
     * Scales and trims the levels exactly as sendLevelCommand does, then adds a minute field with
     * command byte 0x95; only slot 33 calls it. Example: the default 75 and 25 at luminance 40
     * give round(76.5) = 77 and round(25.5) = 26.
     */
    private void sendRawCommand(int warmLevel,int coolLevel, int extraLuminance, int minute)
    {
        warmLevel = Math.round((float)warmLevel*extraLuminance/10000f *255f);
        coolLevel = Math.round((float)coolLevel*extraLuminance/10000f *255f);
        if((warmLevel + coolLevel) > 255)
            coolLevel--;
        if((warmLevel + coolLevel) > 255)
            warmLevel--;
        if((warmLevel + coolLevel) > 255)
        {
            Toast.makeText(getActivity(), self.getActivity().getText(R.string.str_deteerror), Toast.LENGTH_SHORT).show();
        }
        else
        {
            if(!isRemoteControl)
            {
                // The local frame is built here byte by byte: lead byte, command 0x95, cool before
                // warm, minute, the LOCAL marker. The last byte comes from
                // CctCommandBuilder.checksum, given the frame and 6, the count of bytes before it.
                byte[] frame = new byte[7];
                frame[0] = CctCommandBuilder.LEAD;
                frame[1] = (byte)(0x95);
                frame[2] = (byte)coolLevel;
                frame[3] = (byte)warmLevel;
                // The cast keeps only the low 8 bits, so a minute value of 300 would go out as 44.
                frame[4] = (byte)minute;
                frame[5] = CctCommandBuilder.LOCAL;
                frame[6] = CctCommandBuilder.checksum(frame,frame.length-1);
                CommandSender.getInstance().send(addresses, frame);
            }
            else {
                // The remote frame comes from buildTimedLevelCommand with the same 0x95 command
                // and goes to addresses[0] only.
                sendDataTo(CctCommandBuilder.buildTimedLevelCommand(warmLevel, coolLevel, minute, CctCommandBuilder.REMOTE,(byte)(0x95)), addresses[0]);
            }
        }
    }

    /**
     * Timed level sender for slot 34 (command 0x96) and the custom slots (0x97 to 0x9A). Scaling,
     * trimming and the too-large toast match sendLevelCommand. Both paths use
     * buildTimedLevelCommand and pass the minute through. An all-zero call, as in slot 34's
     * fallback, sends warm 0 and cool 0.
     */
    final void sendCctCommand(int warm, int cool, int extraLuminance, int timeMinute,byte command)
    {
        warm = Math.round((float)warm*extraLuminance/10000f *255f);
        cool = Math.round((float)cool*extraLuminance/10000f *255f);
        // As in the other two senders, cool is trimmed first, then warm.
        if((warm + cool) > 255)
            cool--;
        if((warm + cool) > 255)
            warm--;
        if((warm + cool) > 255)
        {
            Toast.makeText(getActivity(), self.getActivity().getText(R.string.str_deteerror), Toast.LENGTH_SHORT).show();
        }
        else {
            if(!isRemoteControl)
            {
                byte[] frame = CctCommandBuilder.buildTimedLevelCommand(warm, cool, timeMinute,CctCommandBuilder.LOCAL,command);
                CommandSender.getInstance().send(addresses, frame);
            }
            else {
                sendDataTo(CctCommandBuilder.buildTimedLevelCommand(warm, cool, timeMinute,CctCommandBuilder.REMOTE,command), addresses[0]);
            }
        }
    }

    /**
     * Refreshes one custom slot's icon and caption from storage. The switch compares resource ids,
     * unlike the reference checks elsewhere, and reloads the matching csNBitmap field from the
     * external pictures directory. Any other layout leaves img null.
     */
    private void updateSlotView(LinearLayout slotLayout, ImageView image, TextView text)
    {
        String name = getSlotName(slotLayout);
        File path = self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Bitmap img = null;
        switch (slotLayout.getId()) {
            case R.id.fragment_cct_profiles_layoutcct_cs1: {
                cs1Bitmap = AppPreferences.getInstance().loadBitmap(1,path);
                img = cs1Bitmap;
                break;
            }
            case R.id.fragment_cct_profiles_layoutcct_cs2: {
                cs2Bitmap = AppPreferences.getInstance().loadBitmap(2,path);
                img = cs2Bitmap;
                break;
            }
            case R.id.fragment_cct_profiles_layoutcct_cs3: {
                cs3Bitmap = AppPreferences.getInstance().loadBitmap(3,path);
                img = cs3Bitmap;
                break;
            }
            case R.id.fragment_cct_profiles_layoutcct_cs4: {
                cs4Bitmap = AppPreferences.getInstance().loadBitmap(4,path);
                img = cs4Bitmap;
                break;
            }
        }
        // A missing icon leaves whatever image the view already shows instead of clearing it.
        if(img != null)
        {
            image.setImageBitmap(img);
        }
        // An unset name falls back to the localized custom-label string, not to the literal
        // getSlotName returns for fixed slots.
        if(name == null || name.isEmpty())
        {
            text.setText(self.getActivity().getText(R.string.TaB_CCT_custom));
        }
        else {
            text.setText(name);
        }
    }

    // Highlights the tapped slot and sends its stored values, or the built-in defaults
    void selectSlot(LinearLayout slotLayout)
    {
        // All sixteen backgrounds are reset first so that exactly one slot shows as selected
        // afterwards. This holds even when a chosen custom slot has nothing stored and only a
        // toast follows.
        layoutCct11.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct12.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct13.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct14.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct21.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct22.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct23.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct24.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct31.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct32.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct33.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCct34.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCctCs1.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCctCs2.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCctCs3.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        layoutCctCs4.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_fishcell));
        // Slots 11 to 13 send plain mode commands 1, 2 and 3 and read nothing from preferences.
        if(slotLayout == layoutCct11)
        {
            layoutCct11.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            sendCommand((byte)1);
        }
        else if(slotLayout == layoutCct12)
        {
            layoutCct12.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            sendCommand((byte)2);
        }
        else if(slotLayout == layoutCct13)
        {
            layoutCct13.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            sendCommand((byte)3);
        }
        else if(slotLayout == layoutCct14)
        {
            // From here each fixed slot sends its stored warm, cool and luminance. A -1 from
            // either the warm or the cool getter selects that slot's built-in defaults instead.
            // Command bytes run from 0xD1 for slot 14 to 0xD7 for slot 32.
            layoutCct14.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct14);
            int cool = getCoolValueOf(layoutCct14);
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct14), (byte)(0xD1));
            else
                sendLevelCommand(0, 100, 100, (byte)(0xD1));
        }
        else if(slotLayout == layoutCct21)
        {
            layoutCct21.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct21);
            int cool = getCoolValueOf(layoutCct21);
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct21), (byte)(0xD2));
            else
                sendLevelCommand(95, 5, 100, (byte)(0xD2));
        }
        else if(slotLayout == layoutCct22)
        {
            layoutCct22.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct22);
            int cool = getCoolValueOf(layoutCct22);
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct22), (byte)(0xD3));
            else
                sendLevelCommand(50, 50, 100, (byte)(0xD3));
        }
        else if(slotLayout == layoutCct23)
        {
            layoutCct23.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct23);
            int cool = getCoolValueOf(layoutCct23);
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct23), (byte)(0xD4));
            else
                sendLevelCommand(100, 0, 50, (byte)(0xD4));
        }
        else if(slotLayout == layoutCct24)
        {
            layoutCct24.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct24);
            int cool = getCoolValueOf(layoutCct24);
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct24), (byte)(0xD5));
            else
                sendLevelCommand(15, 85, 100, (byte)(0xD5));
        }
        else if(slotLayout == layoutCct31)
        {
            layoutCct31.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct31);
            int cool = getCoolValueOf(layoutCct31);
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct31), (byte)(0xD6));
            else
                sendLevelCommand(100, 0, 50, (byte)(0xD6));
        }
        else if(slotLayout == layoutCct32)
        {
            layoutCct32.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct32);
            int cool = getCoolValueOf(layoutCct32);
            // This slot's default is dim: 67 and 33 at luminance 15 scale to round(25.6275) = 26
            // and round(12.6225) = 13.
            if(warm != -1 && cool != -1)
                sendLevelCommand(warm, cool, getLuminanceValueOf(layoutCct32), (byte)(0xD7));
            else
                sendLevelCommand(67, 33, 15, (byte)(0xD7));
        }
        else if(slotLayout == layoutCct33)
        {
            layoutCct33.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct33);
            int cool = getCoolValueOf(layoutCct33);
            // Only slot 33 uses sendRawCommand, so its local frame is built in place rather than
            // by CctCommandBuilder. The minute is read only when values are stored; the default
            // sends minute 0.
            if(warm != -1 && cool != -1)
            {
                int minute = getMinuteValueOf(layoutCct33);
                sendRawCommand(warm, cool, getLuminanceValueOf(layoutCct33), minute);
            }
            else
                sendRawCommand(75, 25, 40, 0);
        }
        else if(slotLayout == layoutCct34)
        {
            layoutCct34.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCct34);
            int cool = getCoolValueOf(layoutCct34);
            // Slot 34's fallback sends all zeros, so both levels go out as 0.
            if(warm != -1 && cool != -1)
            {
                int minute = getMinuteValueOf(layoutCct34);
                sendCctCommand(warm, cool, getLuminanceValueOf(layoutCct34), minute, (byte)(0x96));
            }
            else
                sendCctCommand(0, 0, 0, 0, (byte)(0x96));
        }
        else if(slotLayout == layoutCctCs1)
        {
            layoutCctCs1.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCctCs1);
            int cool = getCoolValueOf(layoutCctCs1);
            // Custom slots have no built-in default: with nothing stored they send nothing and
            // show a hint toast. Stored values go out through sendCctCommand with 0x97 to 0x9A for
            // slots 1 to 4.
            if(warm != -1 && cool != -1)
            {
                int minute = getMinuteValueOf(layoutCctCs1);
                sendCctCommand(warm, cool, getLuminanceValueOf(layoutCctCs1), minute, (byte)(0x97));
            }
            else
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
        }
        else if(slotLayout == layoutCctCs2)
        {
            layoutCctCs2.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCctCs2);
            int cool = getCoolValueOf(layoutCctCs2);
            if(warm != -1 && cool != -1)
            {
                int minute = getMinuteValueOf(layoutCctCs2);
                sendCctCommand(warm, cool, getLuminanceValueOf(layoutCctCs2), minute, (byte)(0x98));
            }
            else
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
        }
        else if(slotLayout == layoutCctCs3)
        {
            layoutCctCs3.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCctCs3);
            int cool = getCoolValueOf(layoutCctCs3);
            if(warm != -1 && cool != -1)
            {
                int minute = getMinuteValueOf(layoutCctCs3);
                sendCctCommand(warm, cool, getLuminanceValueOf(layoutCctCs3), minute, (byte)(0x99));
            }
            else
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
        }
        else if(slotLayout == layoutCctCs4)
        {
            layoutCctCs4.setBackgroundDrawable(self.getResources().getDrawable(R.drawable.btn_style_selected));
            int warm = getWarmValueOf(layoutCctCs4);
            int cool = getCoolValueOf(layoutCctCs4);
            if(warm != -1 && cool != -1)
            {
                int minute = getMinuteValueOf(layoutCctCs4);
                sendCctCommand(warm, cool, getLuminanceValueOf(layoutCctCs4), minute, (byte)(0x9A));
            }
            else
                Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the level editor for a fixed slot, seeded with its current stored values, and anchors
     * it to rootLayout. slotIndex is passed through unchanged, and the dialog also receives this
     * fragment and the slot layout.
     */
    void showLevelDialog(LinearLayout slotLayout, int slotIndex)
    {
        int warm = getWarmValueOf(slotLayout);
        int cool = getCoolValueOf(slotLayout);
        int luminance = getLuminanceValueOf(slotLayout);
        FragmentActivity activity = self.getActivity();
        new CctLevelDialog(this, activity, warm, cool, luminance, slotIndex, slotLayout).showAt(rootLayout);
    }

    /**
     * Writes edited values under the same keys the getters read, so a later selectSlot sends them.
     * Custom slots also store the name and write the icon under the pictures directory. Slots 11
     * to 13 and unknown layouts write nothing.
     */
    void saveSlot(LinearLayout slotLayout, int warm, int cool, int luminance, String name, Bitmap icon, int minute)
    {
        File path = self.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(slotLayout == layoutCct14)
            AppPreferences.getInstance().setCctProfilesLightValues(14, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct21)
            AppPreferences.getInstance().setCctProfilesLightValues(21, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct22)
            AppPreferences.getInstance().setCctProfilesLightValues(22, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct23)
            AppPreferences.getInstance().setCctProfilesLightValues(23, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct24)
            AppPreferences.getInstance().setCctProfilesLightValues(24, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct31)
            AppPreferences.getInstance().setCctProfilesLightValues(31, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct32)
            AppPreferences.getInstance().setCctProfilesLightValues(32, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct33)
            AppPreferences.getInstance().setCctProfilesLightValues(33, warm, cool, luminance, minute);
        else if(slotLayout == layoutCct34)
            AppPreferences.getInstance().setCctProfilesLightValues(34, warm, cool, luminance, minute);
        else if(slotLayout == layoutCctCs1)
        {
            AppPreferences.getInstance().setCctProfilesLightValues(1, warm, cool, luminance, minute);
            AppPreferences.getInstance().setCctProfilesLightCustomName(1, name);
            AppPreferences.getInstance().saveBitmap(1, icon, path);
        }
        else if(slotLayout == layoutCctCs2)
        {
            AppPreferences.getInstance().setCctProfilesLightValues(2, warm, cool, luminance, minute);
            AppPreferences.getInstance().setCctProfilesLightCustomName(2, name);
            AppPreferences.getInstance().saveBitmap(2, icon, path);
        }
        else if(slotLayout == layoutCctCs3)
        {
            AppPreferences.getInstance().setCctProfilesLightValues(3, warm, cool, luminance, minute);
            AppPreferences.getInstance().setCctProfilesLightCustomName(3, name);
            AppPreferences.getInstance().saveBitmap(3, icon, path);
        }
        else if(slotLayout == layoutCctCs4)
        {
            AppPreferences.getInstance().setCctProfilesLightValues(4, warm, cool, luminance, minute);
            AppPreferences.getInstance().setCctProfilesLightCustomName(4, name);
            AppPreferences.getInstance().saveBitmap(4, icon, path);
        }
    }

    /**
     * Opens the custom-slot editor with the slot's stored values, its name and the icon the caller
     * passes. It is kept in profileImageEditor so onActivityResult can deliver a cropped icon to
     * it, and slotCallback goes along as its icon-pick listener.
     */
    void showCustomSlotDialog(LinearLayout slotLayout, Bitmap icon, ImageView image, TextView text)
    {
        int warm = getWarmValueOf(slotLayout);
        int cool = getCoolValueOf(slotLayout);
        int luminance = getLuminanceValueOf(slotLayout);
        int minute = getMinuteValueOf(slotLayout);
        String name = getSlotName(slotLayout);
        FragmentActivity activity = self.getActivity();
        IconPickListener callback = slotCallback;
        profileImageEditor = new CustomSlotEditDialog(this, activity, warm, cool, luminance, name, callback, icon, minute, slotLayout, image, text);
        profileImageEditor.showAt(rootLayout);
    }

    /**
     * Like showLevelDialog, but also seeds the stored minute for slots whose commands carry a
     * time.
     */
    void showTimedLevelDialog(LinearLayout slotLayout, int slotIndex)
    {
        int warm = getWarmValueOf(slotLayout);
        int cool = getCoolValueOf(slotLayout);
        int luminance = getLuminanceValueOf(slotLayout);
        int minute = getMinuteValueOf(slotLayout);
        FragmentActivity activity = self.getActivity();
        new CctTimedLevelDialog(this, activity, warm, cool, luminance, minute, slotIndex, slotLayout).showAt(rootLayout);
    }

    /**
     * Ignores its buffer; frames from this fragment leave through CommandSender or sendDataTo in
     * the senders above.
     */
    @Override
    public final void sendData(byte[] buffer)
    {

    }

    /**
     * Hands the image to the system crop action as request 3, with a square aspect, 200 by 200
     * output and return-data true. The result therefore comes back inline in the intent extras
     * that onActivityResult reads.
     */
    private void startCrop(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri,"image/*");
        intent.putExtra("crop","true");
        intent.putExtra("aspectX",1);
        intent.putExtra("aspectY",1);
        intent.putExtra("outputX",200);
        intent.putExtra("outputY",200);
        intent.putExtra("return-data",true);
        startActivityForResult(intent,3);
    }

    /**
     * Created with this fragment during construction, after self, since field initializers run in
     * textual order. showCustomSlotDialog passes it to each custom-slot dialog.
     */
    IconPickListener slotCallback = new SlotCallbackImpl(this);
}
