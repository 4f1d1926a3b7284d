/*
 * Opens devices.db through SQLiteOpenHelper, which calls onCreate once to make the modules and
 * groups tables. Writers go through update, which makes a row for a MAC when it is missing and
 * then sets only the given columns. Because of that, save never clears type, version, name or
 * group. Readers list one network's rows in MAC order.
 */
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
 * it was last found on, its address there and its module id, and what DeviceDatabase keeps of it
 * (its type and LED version as last read, its name and user group); and the user groups.
 */
public final class NetworkModuleDao extends SQLiteOpenHelper
{
    static final String NAME = "devices.db";
    /**
     * Raising it makes SQLiteOpenHelper call onUpgrade on an existing file.
     */
    static final int VERSION = 1;
    static NetworkModuleDao instance;

    public NetworkModuleDao(Context context)
    {
        super(context, NAME, null, VERSION);
    }

    /**
     * The process-wide helper, whose connection stays open.
     */
    static synchronized NetworkModuleDao get(Context context)
    {
        // Synchronized so that two first callers still share one helper; using the application
        // context keeps the helper from holding an Activity.
        if(instance == null)
        {
            instance = new NetworkModuleDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // mac is the primary key, so each MAC has at most one row; a MAC found on another Wi-Fi
        // has its ssid and ip replaced rather than gaining a second row.
        db.execSQL("CREATE TABLE modules (mac TEXT PRIMARY KEY, ssid TEXT, ip TEXT, module_id TEXT, device_type INTEGER,"
                + " led_version INTEGER, firmware TEXT, name TEXT, group_name TEXT)");
        db.execSQL("CREATE TABLE groups (name TEXT PRIMARY KEY, expanded INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Stores a module found on the given SSID in the row of its MAC.
     */
    public final void save(String ssid, String mac, String ip, String moduleId)
    {
        ContentValues values = new ContentValues();
        values.put("ssid", ssid);
        values.put("ip", ip);
        values.put("module_id", moduleId);
        update(mac, values);
    }

    /**
     * Sets the given columns of the MAC's row, making the row first where there is none.
     */
    final void update(String mac, ContentValues values)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Creates the row with only mac set and every other column null, and does nothing if the
        // row exists. Without this step the update below would match no row and store nothing.
        db.execSQL("INSERT OR IGNORE INTO modules (mac) VALUES (?)", new Object[]{mac});
        db.update("modules", values, "mac = ?", new String[]{mac});
    }

    public final List<NetworkModule> queryBySsid(String ssid)
    {
        List<NetworkModule> modules = new ArrayList<NetworkModule>();
        // Rows whose ip was never set are skipped; the order is by MAC text ascending, not by when
        // a module was found.
        Cursor cursor = getReadableDatabase().query("modules", new String[]{"module_id", "ip"}, "ssid = ? AND ip IS NOT NULL",
                new String[]{ssid}, null, null, "mac");
        while(cursor.moveToNext())
        {
            modules.add(new NetworkModule(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return modules;
    }

    /**
     * Same order as queryBySsid and keeps duplicates, so two MACs on one address give that address
     * twice.
     */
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
