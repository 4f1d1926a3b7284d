/*
 * Finishes the device list once the user closes the error dialog that is shown when the search
 * port could not be opened.
 */
package com.Telrevik.LEDWifiSuper;

/**
 * After the search port could not be opened: the list is closed, to be started again.
 */
final class NoDevicesCallback implements LEDActivityBase.ErrorCallback
{
    final DeviceListActivity activity;

    NoDevicesCallback(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onErrorClosed()
    {
        activity.finish();
    }
}
