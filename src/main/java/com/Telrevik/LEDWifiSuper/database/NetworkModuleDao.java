package com.Telrevik.LEDWifiSuper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's device database: one row a module, keyed by MAC address, with the SSID of the Wi-Fi
 * it was last found on, its address there and its module id.
 */
public final class NetworkModuleDao extends SQLiteOpenHelper
{
    static final String NAME = "devices.db";
    static final int VERSION = 1;

    public NetworkModuleDao(Context context)
    {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE modules (mac TEXT PRIMARY KEY, ssid TEXT, ip TEXT, module_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Stores a module found on the given SSID, replacing what was stored for its MAC.
     */
    public final void save(String ssid, String mac, String ip, String moduleId)
    {
        ContentValues values = new ContentValues();
        values.put("mac", mac);
        values.put("ssid", ssid);
        values.put("ip", ip);
        values.put("module_id", moduleId);
        getWritableDatabase().insertWithOnConflict("modules", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final List<NetworkModule> queryBySsid(String ssid)
    {
        List<NetworkModule> modules = new ArrayList<NetworkModule>();
        Cursor cursor = getReadableDatabase().query("modules", new String[]{"module_id", "ip"}, "ssid = ?",
                new String[]{ssid}, null, null, "mac");
        while(cursor.moveToNext())
        {
            modules.add(new NetworkModule(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return modules;
    }

    public final ArrayList queryIpAddressesBySsid(String ssid)
    {
        ArrayList addresses = new ArrayList();
        for(NetworkModule module : queryBySsid(ssid))
        {
            addresses.add(module.getIpAddress());
        }
        return addresses;
    }
}
