/*
 * Backs an ExpandableListView with a list of DeviceGroup objects, each holding DeviceInfo
 * children. Both are indexed by position, and ids are positions too. User-given names are read
 * from DeviceDatabase once, when the adapter is built, keyed by MAC address. Every row gets its
 * own RowListener, which carries either its group or its device, so one class serves both row
 * kinds. The fold state shown is the group's own expanded flag.
 */
package com.Telrevik.LEDWifiSuper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.DeviceListActivity;
import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.b.a.DeviceInfo;
import com.Telrevik.LEDWifiSuper.database.DeviceDatabase;
import com.Telrevik.LEDWifiSuper.database.DeviceGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The device list's rows. A group row shows its name and count; its +/- folds it (a user group's
 * fold is kept), a tap is the list's group click. A device row shows the device's given name (else
 * its module id) and whether it is online. Folds, taps on devices and long presses go to the
 * listener.
 */
public final class DeviceGroupAdapter extends BaseExpandableListAdapter
{
    public interface OnGroupChangeListener
    {
        void onGroupChanged(DeviceGroup group);

        void onGroupLongClick(DeviceGroup group);

        void onDeviceClick(DeviceInfo device);

        void onDeviceLongClick(DeviceInfo device);
    }

    final DeviceListActivity activity;
    /**
     * Groups in list order, with positions from the ExpandableListView. Each element must be a
     * DeviceGroup.
     */
    final ArrayList groups;
    /**
     * A copy of the database's MAC-to-name map taken at construction. Names saved later are not
     * shown until a new adapter is built.
     */
    final HashMap names;
    OnGroupChangeListener groupChangeListener;

    public DeviceGroupAdapter(DeviceListActivity activity, ArrayList groups)
    {
        this.activity = activity;
        this.groups = groups;
        this.names = new DeviceDatabase(activity).getNames();
    }

    public final void setGroupChangeListener(OnGroupChangeListener listener)
    {
        groupChangeListener = listener;
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return ((DeviceGroup) groups.get(groupPosition)).getDevices().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return ((DeviceGroup) groups.get(groupPosition)).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions. Because hasStableIds is false, the list does not try to keep
        // rows matched by id across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * The name a device is shown with.
     */
    public final String nameOf(DeviceInfo device)
    {
        // Looks up the user name by MAC. Without one, it falls back to the device name, which
        // DeviceScanner fills with the module id.
        String name = (String) names.get(device.getMacAddress());
        return name != null ? name : device.getDeviceName();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        DeviceGroup group = (DeviceGroup) groups.get(groupPosition);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_group, parent, false);
        ((TextView) row.findViewById(R.id.item_group_name)).setText(group.getGroupName() + " (" + group.getDevices().size() + ")");
        TextView toggle = (TextView) row.findViewById(R.id.item_group_toggle);
        // The sign comes from the group's stored flag, not from the isExpanded argument, so it
        // follows what RowListener toggles.
        toggle.setText(group.isExpanded() ? "-" : "+");
        // The toggle and the row share one listener. onClick tells them apart by view id.
        RowListener listener = new RowListener(this, group, null, groupPosition);
        toggle.setOnClickListener(listener);
        row.setOnClickListener(listener);
        row.setOnLongClickListener(listener);
        return row;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        DeviceInfo device = (DeviceInfo) getChild(groupPosition, childPosition);
        View row = LayoutInflater.from(activity).inflate(R.layout.item_device, parent, false);
        ((TextView) row.findViewById(R.id.item_device_name)).setText(nameOf(device));
        // Enabled devices use the online flag that CommandSender.loadStates sets. A disabled
        // device counts as online only when its mode equals FLAG_3.
        boolean online = device.enabled ? device.online : device.mode == DeviceInfo.FLAG_3;
        ((TextView) row.findViewById(R.id.item_device_state)).setText(
                activity.getString(online ? R.string.list_online : R.string.list_offline) + "  " + device.getMacAddress());
        // A device row carries a null group. This null is how the listener knows which kind of row
        // it serves.
        RowListener listener = new RowListener(this, null, device, groupPosition);
        row.setOnClickListener(listener);
        row.setOnLongClickListener(listener);
        return row;
    }

    static final class RowListener implements View.OnClickListener, View.OnLongClickListener
    {
        final DeviceGroupAdapter adapter;
        final DeviceGroup group;
        final DeviceInfo device;
        final int groupPosition;

        RowListener(DeviceGroupAdapter adapter, DeviceGroup group, DeviceInfo device, int groupPosition)
        {
            this.adapter = adapter;
            this.group = group;
            this.device = device;
            this.groupPosition = groupPosition;
        }

        @Override
        public final void onClick(View v)
        {
            DeviceListActivity activity = adapter.activity;
            // A device row's click goes straight to the listener. There is no group handling for
            // it.
            if(device != null)
            {
                adapter.groupChangeListener.onDeviceClick(device);
            }
            else if(v.getId() == R.id.item_group_toggle)
            {
                // Flipping the flag changes the sign on the next bind. Only user groups save the
                // new fold to the database, so the other groups fall back to their default state
                // when rebuilt.
                group.setExpanded(!group.isExpanded());
                if(group.isUserGroup())
                {
                    new DeviceDatabase(activity).setExpanded(group.getGroupName(), group.isExpanded());
                }
                adapter.groupChangeListener.onGroupChanged(group);
                // Rebinds all rows so the toggle shows the new sign.
                adapter.notifyDataSetChanged();
            }
            else
            {
                // This cast requires the row's direct parent to be the ExpandableListView. The
                // group position is turned into a flat list position so the list handles it as its
                // own group click.
                ExpandableListView list = (ExpandableListView) v.getParent();
                list.performItemClick(v, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)), groupPosition);
            }
        }

        @Override
        public final boolean onLongClick(View v)
        {
            if(device != null)
            {
                adapter.groupChangeListener.onDeviceLongClick(device);
            }
            else
            {
                adapter.groupChangeListener.onGroupLongClick(group);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
