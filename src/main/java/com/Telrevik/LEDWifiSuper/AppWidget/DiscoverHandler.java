package com.Telrevik.LEDWifiSuper.AppWidget;

import com.Telrevik.LEDWifiSuper.b.DeviceScanner;
import com.Telrevik.LEDWifiSuper.b.DiscoverCallback;
import com.Telrevik.LEDWifiSuper.database.DeviceNotifier;

import java.util.Collection;
import java.util.HashMap;

/**
 * Receives scan results and passes them to DeviceNotifier, tagged with the SSID given at
 * construction.
 */
final class DiscoverHandler implements DiscoverCallback {
   final DeviceDiscoverManager owner;
   private final String ssid;

   DiscoverHandler(DeviceDiscoverManager owner, String ssid) {
      super();
      this.owner = owner;
      this.ssid = ssid;
   }

   @Override
   public final void onDiscoverFinished(DeviceScanner scanner, HashMap devices) {
      scanner.stop();
      // Clears the owner's field only if it still points to this scanner, so a newer scan started
      // meanwhile stays in place. The field is read and written under the owner's lock.
      synchronized(DeviceDiscoverManager.lock) {
         if(this.owner.discoverer == scanner) {
            this.owner.discoverer = null;
         }
      }

      Collection collection = devices.values();
      DeviceNotifier.notifyDiscovered(this.owner.context, collection, this.ssid);
   }

   @Override
   public final void onProgress(int progress) {
   }
}
