/*
 * Background task that calls DeviceApi.removeAuthorization with a Wi-Fi name and password, then
 * reports to DeviceListActivity on the main thread. It dismisses the progress dialog, reloads
 * online devices when the result code is 0, and shows the error otherwise.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.AsyncTask;

import com.Telrevik.LEDWifiSuper.cloud.ApiResult;
import com.Telrevik.LEDWifiSuper.cloud.DeviceApi;

final class ConnectTask extends AsyncTask {
   final DeviceListActivity activity;
   private final String wifiName;
   private final String wifiPassword;

   ConnectTask(DeviceListActivity activity, String wifiName, String wifiPassword) {
      super();
      this.activity = activity;
      this.wifiName = wifiName;
      this.wifiPassword = wifiPassword;
   }

   private ApiResult doConnect() {
      ApiResult result;
      try {
         result = DeviceApi.removeAuthorization(this.wifiName, this.wifiPassword);
      } catch (Exception e) {
         // Any exception from the API call becomes an ApiResult built from (byte) 0 and does not
         // reach the AsyncTask.
         result = new ApiResult((byte) 0);
      }

      return result;
   }

   @Override
   protected final Object doInBackground(Object... params) {
      return this.doConnect();
   }

   @Override
   protected final void onPostExecute(Object arg) {
      ApiResult result = (ApiResult)arg;
      this.activity.getProgressDialog().dismiss();
      if (result.getCode() == 0) {
         this.activity.loadOnlineDevices();
      } else {
         this.activity.showError(result);
      }

      super.onPostExecute(result);
   }
}
