/*
 * Switches the device list between local and remote mode as the segmented radio group changes.
 */
package com.Telrevik.LEDWifiSuper;

import android.widget.RadioGroup;

/**
 * The local/remote switch of the device list.
 */
final class SegmentCheckListener implements RadioGroup.OnCheckedChangeListener
{
    final DeviceListActivity activity;

    SegmentCheckListener(DeviceListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Only the local button is tested, so any other checked id selects remote mode.
        if(checkedId == R.id_activity_devicelist.rdbtnLocal)
        {
            DeviceListActivity.switchToLocalMode(activity);
        }
        else
        {
            DeviceListActivity.switchToRemoteMode(activity);
        }
    }
}
