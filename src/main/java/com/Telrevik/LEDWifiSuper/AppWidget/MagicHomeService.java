/*
 * Started-only service that carries out the widget's actions. OPEN and CLOSE send a power command
 * to every module saved for the current Wi-Fi SSID, and Discover starts a scan through
 * DeviceDiscoverManager. Each module gets its own TcpConnection; the bytes go to a callback that
 * sends them once connected and then disconnects. When Wi-Fi is not connected, a short toast is
 * shown instead.
 */
package com.Telrevik.LEDWifiSuper.AppWidget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.Common.DeviceUtils;
import com.Telrevik.LEDWifiSuper.b.TcpConnection;
import com.Telrevik.LEDWifiSuper.b.command.CctCommandBuilder;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV1;
import com.Telrevik.LEDWifiSuper.b.command.PowerCommandV2;
import com.Telrevik.LEDWifiSuper.database.NetworkModule;
import com.Telrevik.LEDWifiSuper.database.NetworkModuleDao;
import com.common.wifi.WifiInfoHelper;

import java.util.List;

public class MagicHomeService extends Service {
    MagicHomeService self = this;

    public MagicHomeService() {
        super();
    }

    /**
     * The command format follows DeviceUtils.getModelType of the module id. Type 3 uses the CCT
     * builder, type 1 the V2 builder, and type 2 falls to the V1 builder. For example, a module id
     * that getModelType maps to 1 gets PowerCommandV2 bytes with the power flag true.
     */
    private void powerOn() {
        WifiInfoHelper wifi = new WifiInfoHelper(self);
        if (wifi.isWifiConnected()) {
            String ssid = wifi.getSsid();
            List<NetworkModule> modules = new NetworkModuleDao(self).queryBySsid(ssid);
            int ModelType;
            byte[] bytes;
            for (NetworkModule module : modules) {
                ModelType = DeviceUtils.getModelType(module.getModuleId());
                if (ModelType == 3) {
                    bytes = CctCommandBuilder.buildPowerCommand(true, false);
                } else if (ModelType == 1) {
                    bytes = PowerCommandV2.buildPowerCommand(true);
                } else {
                    bytes = PowerCommandV1.buildPowerCommand(true);
                }
                TcpConnection conn = new TcpConnection(module.getIpAddress());
                conn.connect(new PowerOnCallback(self, bytes));
            }
        } else {
            String msg = getString(R.string.Power_on_failed_WiFi_on);
            Toast.makeText(self, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as powerOn with the power flag false; the CCT builder's second argument stays
     * false here as well.
     */
    private void powerOff() {
        WifiInfoHelper wifi = new WifiInfoHelper(self);
        if (wifi.isWifiConnected()) {
            String ssid = wifi.getSsid();
            List<NetworkModule> modules = new NetworkModuleDao(self).queryBySsid(ssid);
            int ModelType;
            byte[] bytes;
            for (NetworkModule module : modules) {
                ModelType = DeviceUtils.getModelType(module.getModuleId());
                if (ModelType == 3) {
                    bytes = CctCommandBuilder.buildPowerCommand(false, false);
                } else if (ModelType == 1) {
                    bytes = PowerCommandV2.buildPowerCommand(false);
                } else {
                    bytes = PowerCommandV1.buildPowerCommand(false);
                }
                TcpConnection conn = new TcpConnection(module.getIpAddress());
                conn.connect(new PowerOffCallback(self, bytes));
            }
        } else {
            String msg = getString(R.string.Power_on_failed_WiFi_on);
            Toast.makeText(self, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returning null means bindService gets no binder; the service is reached through startService
     * and service PendingIntents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped; actions are compared ignoring case, and an action that matches
        // none of the three does nothing. START_NOT_STICKY tells the system not to recreate the
        // service after it is killed with no pending starts.
        if (intent != null) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.OPEN")) {
                powerOn();
            } else if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.CLOSE")) {
                powerOff();
            } else if (action.equalsIgnoreCase("LEDWifiMagicHome.AppWidgetMain.Discover")) {
                DeviceDiscoverManager manager = DeviceDiscoverManager.getInstance();
                manager.startDiscover();
            }
        }
        return START_NOT_STICKY;
    }
}
