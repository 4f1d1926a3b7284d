/*
 * Sends router credentials to a device over UDP and shows whether the device confirmed them.
 * onCreate fills the fields from the intent and the remembered password. onClick saves what was
 * typed and starts a RouterSender thread. That thread sends the message, polls the answered flag
 * that onPacket sets, and then posts the activity itself to the UI thread, where run shows the
 * outcome. The volatile answered flag is the only state shared by the listener callback, the
 * sender thread and the UI thread.
 */
package com.Telrevik.LEDWifiSuper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.Common.AppPreferences;
import com.Telrevik.LEDWifiSuper.Model.WifiCredentials;
import com.Telrevik.LEDWifiSuper.b.PacketListener;
import com.Telrevik.LEDWifiSuper.b.UdpClient;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.io.IOException;
import java.net.SocketException;

/**
 * Connects a device ("LedDeviceInfo") to the router whose Wi-Fi ("CurSSID") the phone is on: the
 * password typed is remembered for that Wi-Fi and the credentials kept, then both go to the device
 * as a text message on its UDP port 48899 ("LEDnet-Router:" ssid newline password). When the device
 * answers "LEDnet-Router:ok" within 3 s it no longer needs the router set-up.
 */
public class SetupAPRouterInitActivity extends Activity implements View.OnClickListener, PacketListener, Runnable
{
    static final String ROUTER_COMMAND = "LEDnet-Router:";
    static final String ROUTER_OK = "LEDnet-Router:ok";

    DeviceInfo device;
    EditText ssidEdit, passwordEdit;
    TextView resultView;
    volatile boolean answered = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_router);
        // The intent must carry a DeviceInfo under this key, because the lines below dereference
        // it.
        device = (DeviceInfo) getIntent().getSerializableExtra("LedDeviceInfo");
        String ssid = getIntent().getStringExtra("CurSSID");
        ((TextView) findViewById(R.id.setup_tvDevice)).setText(device.getDeviceName() + "  " + device.getMacAddress());
        ssidEdit = (EditText) findViewById(R.id.setup_txtSsid);
        passwordEdit = (EditText) findViewById(R.id.setup_txtPassword);
        resultView = (TextView) findViewById(R.id.setup_tvResult);
        ssidEdit.setText(ssid);
        // Prefills the password remembered for that SSID, so a repeated setup on the same Wi-Fi
        // needs no typing.
        passwordEdit.setText(AppPreferences.getInstance().getRememberWifiPassword(ssid));
        findViewById(R.id.setup_btnConfirm).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v)
    {
        String ssid = ssidEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // The typed values are saved before sending, so they are remembered even if the device
        // never answers.
        AppPreferences.getInstance().setRememberWifiPassword(ssid, password);
        AppPreferences.getInstance().saveWifiInfo(new WifiCredentials(ssid, password));
        // Reset before the thread starts; a true left over from an earlier attempt would otherwise
        // end the new wait at once and report success.
        answered = false;
        // The message is the command prefix, the SSID, a newline and the password; for example,
        // SSID home and password abc12345 give "LEDnet-Router:home\nabc12345".
        new Thread(new RouterSender(this, ROUTER_COMMAND + ssid + "\n" + password)).start();
    }

    @Override
    public final void onPacket(byte[] data)
    {
        // Bytes are decoded with the platform charset and trimmed, so a trailing newline after the
        // ok text still counts; any other packet is ignored.
        if(new String(data).trim().equals(ROUTER_OK))
        {
            answered = true;
        }
    }

    /**
     * Shows how the device answered; one that took the credentials needs no router set-up any more.
     */
    @Override
    public final void run()
    {
        if(answered)
        {
            // Only a confirmed device is marked, by MAC address, as no longer needing the router
            // setup.
            AppPreferences.getInstance().setNeedToSettingToRouter(device.getMacAddress(), false);
        }
        resultView.setText(answered ? R.string.setup_done : R.string.setup_failed);
    }

    /**
     * Does the network work off the UI thread. It always ends by posting the activity's run to the
     * UI thread, whether the exchange succeeded or threw.
     */
    static final class RouterSender implements Runnable
    {
        final SetupAPRouterInitActivity activity;
        final String message;

        RouterSender(SetupAPRouterInitActivity activity, String message)
        {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public final void run()
        {
            UdpClient client = new UdpClient();
            // The listener is set before the client starts and sends, so an early reply still
            // reaches onPacket.
            client.setListener(activity);
            try
            {
                client.start();
                client.send(message, activity.device.getIpAddress());
                // Waits at most 30 times 100 ms, which is 3 s, and stops early once onPacket has
                // set answered.
                for(int i = 0; i < 30 && !activity.answered; i++)
                {
                    Thread.sleep(100);
                }
                client.stop();
            }
            catch(SocketException e)
            {
            }
            catch(IOException e)
            {
            }
            catch(InterruptedException e)
            {
            }
            // A socket, I/O or interrupt failure skips the rest of the try block and ends up here.
            // answered is then still false unless a reply came first, so run shows the failure.
            activity.runOnUiThread(activity);
        }
    }
}
