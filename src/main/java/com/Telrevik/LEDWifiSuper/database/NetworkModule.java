/*
 * Immutable pair built only inside the database package, by NetworkModuleDao.queryBySsid from a
 * row's module_id and ip columns. The ip is never null there because that query excludes such
 * rows.
 */
package com.Telrevik.LEDWifiSuper.database;

/**
 * A stored Wi-Fi module: its id (e.g. HF-LPB100-ZJ200) and its address on the network it was found on.
 */
public final class NetworkModule
{
    final String moduleId;
    final String ipAddress;

    NetworkModule(String moduleId, String ipAddress)
    {
        this.moduleId = moduleId;
        this.ipAddress = ipAddress;
    }

    public final String getModuleId()
    {
        return moduleId;
    }

    public final String getIpAddress()
    {
        return ipAddress;
    }
}
