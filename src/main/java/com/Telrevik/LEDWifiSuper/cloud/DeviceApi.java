/*
 * Every public call goes through call, which sends the form fields with post and turns the JSON
 * reply into an ApiResult. post turns failures into the same JSON shape, so callers only ever
 * inspect codes. The blocking methods must run off the main thread. sendDataInBackground and
 * sendDataWithCallback start a thread themselves, and the callback version posts the outcome back
 * to the main Looper through CallbackDelivery.
 */
package com.Telrevik.LEDWifiSuper.cloud;

import android.os.Handler;
import android.os.Looper;

import com.Telrevik.LEDWifiSuper.Common.App;
import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;
import com.Telrevik.LEDWifiSuper.remote.model.ScanResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import smb.util.HexUtil;

/**
 * The app's client of the cloud service that relays commands to remote devices. Its base address
 * is the setting R.string.cloud_base_url. Each call POSTs form fields to one path; every reply is
 * a JSON object with "code" (0 success) and "message", plus "data" where the call returns some.
 * A service that cannot be reached gives code -2. Remote devices are addressed by MAC address.
 */
public final class DeviceApi
{
    static final int TIMEOUT_MILLIS = 5000;

    /**
     * Blocks; call it off the main thread.
     */
    static JSONObject post(String path, String... fields)
    {
        try
        {
            StringBuilder body = new StringBuilder();
            // Fields alternate name and value; an odd last name with no value is dropped. Names
            // are sent as given and values are URL-encoded, so ("mac", "A B") gives mac=A+B.
            for(int i = 0; i + 1 < fields.length; i += 2)
            {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            URL url = new URL(App.getInstance().getString(R.string.cloud_base_url) + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            // Reading the reply may take up to 15 s, three times the 5 s connect limit, so calls
            // that wait for a device have time to answer.
            conn.setReadTimeout(3 * TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int size;
            // read returns -1 at the end of the stream, which ends the loop.
            while((size = in.read(buffer)) > 0)
            {
                reply.write(buffer, 0, size);
            }
            in.close();
            conn.disconnect();
            return new JSONObject(reply.toString("UTF-8"));
        }
        catch(IOException e)
        {
            // HttpURLConnection throws IOException when the service is unreachable or answers with
            // an error status, so both cases become code -2.
            return failure(e);
        }
        catch(JSONException e)
        {
            return failure(e);
        }
    }

    static JSONObject failure(Exception e)
    {
        JSONObject reply = new JSONObject();
        try
        {
            reply.put("code", -2);
            // String.valueOf turns a null exception message into the text "null".
            reply.put("message", String.valueOf(e.getMessage()));
        }
        catch(JSONException ignored)
        {
        }
        return reply;
    }

    /**
     * Blocking: the reply of one call, its "data" kept as the result's data.
     */
    static ApiResult call(String path, String... fields)
    {
        JSONObject reply = post(path, fields);
        // A reply with no "code" counts as -2. The code is narrowed to a byte, so the service's
        // codes are read in the range -128 to 127.
        ApiResult result = new ApiResult((byte) reply.optInt("code", -2));
        result.message = reply.optString("message");
        result.data = reply.opt("data");
        return result;
    }

    static String appId()
    {
        // Only removeAuthorization uses this stored id; the other calls take appId as a parameter.
        return AppPreferences.getInstance().getDeviceUniId();
    }

    /**
     * Blocking: relays data to the device and waits up to waitSeconds for its answer, which is the
     * result's data in hex.
     */
    public static ApiResult sendData(String address, byte[] data, int waitSeconds)
    {
        // The payload is sent as a hex string, and "wait" tells the service how many seconds to
        // hold the request for the device's answer.
        return call("device/send", "mac", address, "data", HexUtil.toHexString(data), "wait", String.valueOf(waitSeconds));
    }

    /**
     * Blocking: the devices the cloud keeps for this phone (appId), online or not, as ScanResults.
     */
    public static ApiResult loadDevices(String appId, String version)
    {
        return devices(call("device/list", "appid", appId, "version", version));
    }

    /**
     * Blocking: those of the phone's devices that are online now, as ScanResults.
     */
    public static ApiResult loadOnlineDevices(String appId)
    {
        return devices(call("device/online", "appid", appId));
    }

    static ApiResult devices(ApiResult result)
    {
        // When data is missing or is not an array, the result gets an empty list, and the code and
        // message are kept as they came.
        JSONArray list = result.data instanceof JSONArray ? (JSONArray) result.data : new JSONArray();
        ArrayList devices = new ArrayList();
        for(int i = 0; i < list.length(); i++)
        {
            JSONObject item = list.optJSONObject(i);
            ScanResult device = new ScanResult();
            // Missing keys fall back to "", 0 or false.
            device.macAddress = item.optString("mac");
            device.moduleId = item.optString("moduleId");
            device.deviceType = item.optInt("deviceType");
            device.ledVersion = item.optInt("ledVersion");
            device.online = item.optBoolean("online");
            devices.add(device);
        }
        // The JSON array is replaced, so callers always get an ArrayList of ScanResult.
        result.data = devices;
        return result;
    }

    /**
     * Blocking: gives the phone's device of that MAC address a new name; an empty name makes the
     * cloud forget the device for this phone.
     */
    public static ApiResult updateDevice(String appId, String mac, String name)
    {
        return call("device/update", "appid", appId, "mac", mac, "name", name);
    }

    /**
     * Blocking: gives the cloud the router's Wi-Fi name and password, so that it takes the devices
     * on that network for this phone.
     */
    public static ApiResult removeAuthorization(String wifiName, String wifiPassword)
    {
        return call("device/connect", "appid", appId(), "ssid", wifiName, "password", wifiPassword);
    }

    /**
     * Relays data to the device and forgets it: nothing waits for the device.
     */
    public static void sendDataInBackground(String address, byte[] data)
    {
        // With a wait of 0 and no callback, the outcome is dropped.
        new Thread(new RelayRequest(address, data, 0, null)).start();
    }

    /**
     * Relays data to the device and waits up to waitSeconds for its answer, which reaches the
     * callback on the main thread as the device's reply in hex.
     */
    public static void sendDataWithCallback(String address, byte[] data, int waitSeconds, DeviceCallback callback)
    {
        new Thread(new RelayRequest(address, data, waitSeconds, callback)).start();
    }

    static final class RelayRequest implements Runnable
    {
        final String address;
        final byte[] data;
        final int waitSeconds;
        final DeviceCallback callback;

        RelayRequest(String address, byte[] data, int waitSeconds, DeviceCallback callback)
        {
            this.address = address;
            this.data = data;
            this.waitSeconds = waitSeconds;
            this.callback = callback;
        }

        @Override
        public final void run()
        {
            ApiResult result = sendData(address, data, waitSeconds);
            if(callback != null)
            {
                // The Handler is bound to the main Looper, so the callback runs on the main thread
                // even though the request ran here.
                new Handler(Looper.getMainLooper()).post(new CallbackDelivery(callback, result));
            }
        }
    }

    static final class CallbackDelivery implements Runnable
    {
        final DeviceCallback callback;
        final ApiResult result;

        CallbackDelivery(DeviceCallback callback, ApiResult result)
        {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public final void run()
        {
            // Only code 0 counts as success; -2 and every other code go to onError.
            if(result.getCode() == 0)
            {
                callback.onSuccess(result.data);
            }
            else
            {
                callback.onError(result.getCode(), result.getMessage());
            }
        }
    }
}
