/*
 * Reads and writes the "modules" and "groups" tables of NetworkModuleDao's database. Device rows
 * are changed one MAC at a time through dao.update. Group names are also copied into
 * modules.group_name, so renaming or deleting a group changes both tables.
 */
package com.Telrevik.LEDWifiSuper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;

import java.util.HashMap;

/**
 * What the app keeps of each device by MAC address (its type and LED version as last read, the
 * name and user group it was given) and the user groups, in NetworkModuleDao's database.
 */
public final class DeviceDatabase
{
    final NetworkModuleDao dao;

    public DeviceDatabase(Context context)
    {
        dao = NetworkModuleDao.get(context);
    }

    public final void deleteDevice(String macAddress)
    {
        // Removes every row with that MAC, and with it the device's name and group.
        dao.getWritableDatabase().delete("modules", "mac = ?", new String[]{macAddress});
    }

    /**
     * Keeps the type and LED version a device reported.
     */
    public final void saveSpec(DeviceInfo device)
    {
        ContentValues values = new ContentValues();
        // The type, subtype and version go to device_type, led_version and firmware, which
        // querySpec reads back.
        values.put("device_type", device.getType());
        values.put("led_version", device.getSubtype());
        values.put("firmware", device.getVersion());
        dao.update(device.getMacAddress(), values);
    }

    public final void setName(String mac, String name)
    {
        ContentValues values = new ContentValues();
        values.put("name", name);
        dao.update(mac, values);
    }

    /**
     * group: a user group's name, or null for none.
     */
    public final void setGroup(String mac, String group)
    {
        ContentValues values = new ContentValues();
        // Storing null here clears the group, and column then leaves the device out of getGroups.
        values.put("group_name", group);
        dao.update(mac, values);
    }

    /**
     * MAC address to the given name, for the devices that have one.
     */
    public final HashMap getNames()
    {
        return column("name");
    }

    /**
     * MAC address to user group, for the devices in one.
     */
    public final HashMap getGroups()
    {
        return column("group_name");
    }

    final HashMap column(String name)
    {
        HashMap values = new HashMap();
        // The column name is joined into the SQL, so only fixed column names are passed; rows
        // whose value is NULL are skipped.
        Cursor cursor = dao.getReadableDatabase().query("modules", new String[]{"mac", name}, name + " IS NOT NULL",
                null, null, null, null);
        while(cursor.moveToNext())
        {
            // If the same MAC appears in more than one row, the last row read wins.
            values.put(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        return values;
    }

    /**
     * Makes an empty, expanded user group; a name already taken is left as it is.
     */
    public final void addGroup(String name)
    {
        // The name is bound as a parameter, and a new group starts with expanded = 1.
        dao.getWritableDatabase().execSQL("INSERT OR IGNORE INTO groups (name, expanded) VALUES (?, 1)", new Object[]{name});
    }

    public final void renameGroup(String oldName, String newName)
    {
        SQLiteDatabase db = dao.getWritableDatabase();
        db.execSQL("UPDATE groups SET name = ? WHERE name = ?", new Object[]{newName, oldName});
        // Moves the devices to the new name; without this step they would keep a group that no
        // longer exists.
        db.execSQL("UPDATE modules SET group_name = ? WHERE group_name = ?", new Object[]{newName, oldName});
    }

    /**
     * Its devices are left in no group.
     */
    public final void deleteGroup(String name)
    {
        SQLiteDatabase db = dao.getWritableDatabase();
        db.execSQL("DELETE FROM groups WHERE name = ?", new Object[]{name});
        // Sets group_name to NULL, which keeps these devices out of getGroups.
        db.execSQL("UPDATE modules SET group_name = NULL WHERE group_name = ?", new Object[]{name});
    }

    public final void setExpanded(String name, boolean expanded)
    {
        // Stored as 1 or 0.
        dao.getWritableDatabase().execSQL("UPDATE groups SET expanded = ? WHERE name = ?", new Object[]{expanded ? 1 : 0, name});
    }

    /**
     * The user groups by name, in name order, each expanded or not.
     */
    final Cursor queryGroups()
    {
        // The cursor is returned open, so the caller must close it.
        return dao.getReadableDatabase().query("groups", new String[]{"name", "expanded"}, null, null, null, null, "name");
    }

    /**
     * The stored record of a MAC, or null when there is none.
     */
    final DeviceSpec querySpec(String mac)
    {
        Cursor cursor = dao.getReadableDatabase().query("modules", new String[]{"ssid", "device_type", "led_version", "firmware"},
                "mac = ?", new String[]{mac}, null, null, null);
        // Only the first matching row is read; the cursor is closed before returning, so the
        // DeviceSpec holds copies of the values.
        DeviceSpec spec = cursor.moveToNext()
                ? new DeviceSpec(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3)) : null;
        cursor.close();
        return spec;
    }
}
