/*
 * Static helpers that sort a module id into a command family, turn a fraction into a one-byte
 * level and match the joined network against the LEDnet pattern.
 */
package com.Telrevik.LEDWifiSuper.Common;

import com.common.wifi.IpUtils;
import com.common.wifi.WifiInfoHelper;

public final class DeviceUtils {
   /**
    * Maps 0.0 to 31 and 1.0 to 1; for example, 0.5 gives 30 × 0.5 + 1 = 16, cut toward zero by the
    * int cast.
    */
   public static byte percentToByte(float percent) {
      return (byte)((int)(30.0F * (1.0F - percent) + 1.0F));
   }

   /**
    * Case-insensitive: the first id checked and any unlisted id give 3, the second id gives 1, and
    * the next three ids or an empty id give 2.
    */
   public static int getModelType(String ModuleId) {
      if (!ModuleId.equalsIgnoreCase("HF-LPB100-ZJ200")) {
         if (ModuleId.equalsIgnoreCase("HF-LPB100-ZJ002")) {
            return 1;
         }

         if (ModuleId.equalsIgnoreCase("HF-LPB100-ZJ001") || ModuleId.equalsIgnoreCase("HF-LPB100-ZJ011") || ModuleId.equalsIgnoreCase("HF-A11-ZJ002") || ModuleId == null || ModuleId.isEmpty()) {
            return 2;
         }
      }

      return 3;
   }

   public static boolean isLedDevice(WifiInfoHelper wifi) {
      boolean result = false;

      if (wifi.isWifiConnected()) {
         String ssid = wifi.getSsid();
         String bssid = wifi.getBssid();
         bssid = bssid == null ? null : bssid.toUpperCase();
         String localIp = IpUtils.intToIp(wifi.getIpAddressInt());

         if (ssid == null || ssid.isEmpty() || bssid == null || bssid.isEmpty() || localIp == null || localIp.isEmpty() || localIp.equalsIgnoreCase("0.0.0.0")) {
            return false;
         }

         result = isLedNet(ssid, bssid);
      }

      return result;
   }

   /**
    * Quotes are stripped and the BSSID upper-cased first, so a quoted SSID or lower-case BSSID
    * still matches the LEDnet name prefix and the fixed BSSID prefix.
    */
   public static boolean isLedNet(String ssid, String bssid) {
      ssid = ssid.replace("\"", "");
      bssid = bssid.replace("\"", "").toUpperCase();
      return ssid.startsWith("LEDnet") && bssid.startsWith("AC:CF:23");
   }
}
