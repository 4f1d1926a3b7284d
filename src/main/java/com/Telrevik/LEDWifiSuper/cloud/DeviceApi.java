package com.Telrevik.LEDWifiSuper.cloud;

import android.os.Handler;
import android.os.Looper;

import com.Telrevik.LEDWifiSuper.Common.App;
import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.callback.DeviceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
            for(int i = 0; i + 1 < fields.length; i += 2)
            {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            URL url = new URL(App.getInstance().getString(R.string.cloud_base_url) + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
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
            reply.put("message", String.valueOf(e.getMessage()));
        }
        catch(JSONException ignored)
        {
        }
        return reply;
    }

    /**
     * Relays data to the device and forgets it: nothing waits for the device.
     */
    public static void sendDataInBackground(String address, byte[] data)
    {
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
            JSONObject reply = post("device/send", "mac", address, "data", HexUtil.toHexString(data),
                    "wait", String.valueOf(waitSeconds));
            if(callback != null)
            {
                new Handler(Looper.getMainLooper()).post(new CallbackDelivery(callback, reply));
            }
        }
    }

    static final class CallbackDelivery implements Runnable
    {
        final DeviceCallback callback;
        final JSONObject reply;

        CallbackDelivery(DeviceCallback callback, JSONObject reply)
        {
            this.callback = callback;
            this.reply = reply;
        }

        @Override
        public final void run()
        {
            int code = reply.optInt("code", -2);
            if(code == 0)
            {
                callback.onSuccess(reply.optString("data"));
            }
            else
            {
                callback.onError(code, reply.optString("message"));
            }
        }
    }
}
