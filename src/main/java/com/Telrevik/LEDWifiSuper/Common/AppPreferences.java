/*
 * Process-wide wrapper around one SharedPreferences that stores UI values: aquarium and RGB DIY
 * colors, CCT profile and shortcut values per index, per-SSID Wi-Fi passwords and router flags,
 * not-found counters and serialized Wi-Fi credentials. Static helpers also save and load PNG
 * bitmaps by integer id. init runs from App.onCreate, and getInstance returns null before that.
 * Every setter writes with commit, so the value is on disk when it returns.
 */
package com.Telrevik.LEDWifiSuper.Common;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.Telrevik.LEDWifiSuper.Model.WifiCredentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.UUID;

public final class AppPreferences {
   private static AppPreferences instance;
   /**
    * Guards creation in init; the static block sets it when the class loads, before any method
    * runs.
    */
   private static Object lock;
   SharedPreferences prefs;

   static {
      lock = new Object();
   }

   public AppPreferences() {
      super();
   }

   /**
    * Reads the file named by the id's decimal string inside dir, so id 7 reads dir/7;
    * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
    */
   public static Bitmap loadBitmap(int id, File dir) {
      return BitmapFactory.decodeFile(new File(dir, String.valueOf(id)).getAbsolutePath());
   }

   /**
    * Returns null until init has run.
    */
   public static AppPreferences getInstance() {
      return instance;
   }

   /**
    * Only the first call keeps its preferences; later calls return the existing instance and
    * ignore the argument. On first use a DeviceUniID is stored once, either the IMEI from
    * App.getImei or a random UUID string when that is null, so the id stays the same across
    * launches.
    */
   public static AppPreferences init(SharedPreferences preferences) {
      synchronized(lock) {
         if(instance == null) {
            instance = new AppPreferences();
            instance.prefs = preferences;
            if(!instance.prefs.contains("DeviceUniID")) {
               String deviceId = App.getImei();
               if(deviceId == null) {
                  deviceId = UUID.randomUUID().toString();
               }

               Editor editor = instance.prefs.edit();
               editor.putString("DeviceUniID", deviceId);
               editor.commit();
            }
         }
      }

      return instance;
   }

   /**
    * A null bitmap writes nothing. Missing directories are created and an old file for the id is
    * deleted first. PNG is lossless, so the quality 90 has no effect. File errors are only
    * printed, and the caller gets no signal of failure.
    */
   public static void saveBitmap(int id, Bitmap bitmap, File dir) {
      if (bitmap != null) {
         try {
            if (!dir.exists()) {
               dir.mkdirs();
            }

            File file = new File(dir, String.valueOf(id));
            if (file.exists()) {
               file.delete();
            }

            FileOutputStream out = new FileOutputStream(file);
            try {
               bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
               out.flush();
            } finally {
               out.close();
            }
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Indexed keys are the prefix plus the decimal index, so index 3 reads AquariumCustomColor_3;
    * the caller's default comes back when the key is absent.
    */
   public final int getAquariumCustomColor(int index, int defaultColor) {
      return this.prefs.getInt("AquariumCustomColor_" + String.valueOf(index), defaultColor);
   }

   /**
    * Returns -1 when nothing was saved for this index; the warm getter uses the same default,
    * while luminance defaults to 100 and minutes to 0.
    */
   public final int getCctProfilesLightCoolValue(int index) {
      return this.prefs.getInt("CCTProfilesLightCoolValue_" + String.valueOf(index), -1);
   }

   public final String getCctProfilesLightCustomName(int index) {
      return this.prefs.getString("CCTProfilesLightCustomName_" + String.valueOf(index), "");
   }

   public final int getCctProfilesLightLuminanceValue(int index) {
      return this.prefs.getInt("CCTProfilesLightLuminanceValue_" + String.valueOf(index), 100);
   }

   public final int getCctProfilesLightMinuteValue(int index) {
      return this.prefs.getInt("CCTProfilesLightMinuteValue_" + String.valueOf(index), 0);
   }

   public final int getCctProfilesLightWarmValue(int index) {
      return this.prefs.getInt("CCTProfilesLightWarmValue_" + String.valueOf(index), -1);
   }

   /**
    * Shortcut values are floats and default to 0.0, so an unsaved shortcut reads as zero warm and
    * zero cool.
    */
   public final float getCctShortcutCoolValue(int index) {
      return this.prefs.getFloat("CCTShortcutCoolValue_" + String.valueOf(index), 0.0F);
   }

   public final String getCctShortcutCustomName(int index) {
      return this.prefs.getString("CCTShortcutCustomName_" + String.valueOf(index), "");
   }

   public final float getCctShortcutWarmValue(int index) {
      return this.prefs.getFloat("CCTShortcutWarmValue_" + String.valueOf(index), 0.0F);
   }

   /**
    * Returns the id stored by init, or an empty string if none is stored.
    */
   public final String getDeviceUniId() {
      return this.prefs.getString("DeviceUniID", "");
   }

   public final long getLastNotFoundTimeMillis() {
      return this.prefs.getLong("LastNotFoundTimeMillis", 0L);
   }

   public final int getRecentlyNotFound() {
      return this.prefs.getInt("RecentlyNotFound", 0);
   }

   /**
    * Per-network keys put the SSID first, so SSID Home gives HomeRememberWifiPassword; an empty
    * string comes back when nothing is remembered.
    */
   public final String getRememberWifiPassword(String ssid) {
      return this.prefs.getString(ssid + "RememberWifiPassword", "");
   }

   public final int getRgbDiyColor(int index) {
      return this.prefs.getInt("RGB_DIYColor_" + String.valueOf(index), 0);
   }

   /**
    * Defaults to true, so a network never passed to setNeedToSettingToRouter reads true.
    */
   public final boolean isNeedToSettingToRouter(String ssid) {
      return this.prefs.getBoolean(ssid + "NeedToSettingToRouter", true);
   }

   /**
    * Credentials are Java-serialized, Base64-encoded (no line breaks) and stored as a String under
    * RememberWifiInfo. On an IOException nothing is written and any earlier value stays.
    */
   public final void saveWifiInfo(WifiCredentials credentials) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try{
         (new ObjectOutputStream(stream)).writeObject(credentials);
         String encoded = new String(Base64.encode(stream.toByteArray(), Base64.NO_WRAP));
         Editor editor = this.prefs.edit();
         editor.putString("RememberWifiInfo", encoded);
         editor.commit();
      }catch (IOException e){
      }
   }

   public final void setAquariumCustomColor(int index, int color) {
      Editor editor = this.prefs.edit();
      editor.putInt("AquariumCustomColor_" + String.valueOf(index), color);
      editor.commit();
   }

   public final void setCctProfilesLightCustomName(int index, String name) {
      Editor editor = this.prefs.edit();
      editor.putString("CCTProfilesLightCustomName_" + String.valueOf(index), name);
      editor.commit();
   }

   /**
    * All four values go through one editor and a single commit, so they are written together.
    */
   public final void setCctProfilesLightValues(int index, int warm, int cool, int luminance, int minute) {
      Editor editor = this.prefs.edit();
      editor.putInt("CCTProfilesLightWarmValue_" + String.valueOf(index), warm);
      editor.putInt("CCTProfilesLightCoolValue_" + String.valueOf(index), cool);
      editor.putInt("CCTProfilesLightLuminanceValue_" + String.valueOf(index), luminance);
      editor.putInt("CCTProfilesLightMinuteValue_" + String.valueOf(index), minute);
      editor.commit();
   }

   public final void setCctShortcutCustomName(int index, String name) {
      Editor editor = this.prefs.edit();
      editor.putString("CCTShortcutCustomName_" + String.valueOf(index), name);
      editor.commit();
   }

   public final void setCctShortcutValues(int index, float warm, float cool) {
      Editor editor = this.prefs.edit();
      editor.putFloat("CCTShortcutWarmValue_" + String.valueOf(index), warm);
      editor.putFloat("CCTShortcutCoolValue_" + String.valueOf(index), cool);
      editor.commit();
   }

   public final void setLastNotFoundTimeMillis(long millis) {
      Editor editor = this.prefs.edit();
      editor.putLong("LastNotFoundTimeMillis", millis);
      editor.commit();
   }

   public final void setNeedToSettingToRouter(String ssid, boolean need) {
      Editor editor = this.prefs.edit();
      editor.putBoolean(ssid + "NeedToSettingToRouter", need);
      editor.commit();
   }

   public final void setRecentlyNotFound(int count) {
      Editor editor = this.prefs.edit();
      editor.putInt("RecentlyNotFound", count);
      editor.commit();
   }

   public final void setRememberWifiPassword(String ssid, String password) {
      Editor editor = this.prefs.edit();
      editor.putString(ssid + "RememberWifiPassword", password);
      editor.commit();
   }

   public final void setRgbDiyColor(int index, int color) {
      Editor editor = this.prefs.edit();
      editor.putInt("RGB_DIYColor_" + String.valueOf(index), color);
      editor.commit();
   }
}
