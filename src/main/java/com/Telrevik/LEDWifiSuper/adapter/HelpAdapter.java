/*
 * Binds a list of HelpCategory entries to rows from the item_help layout. Each row's icon and
 * title come from the category's icon and title fields.
 */
package com.Telrevik.LEDWifiSuper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Telrevik.LEDWifiSuper.Model.HelpCategory;
import com.Telrevik.LEDWifiSuper.R;

import java.util.ArrayList;

/**
 * Rows of the help list: each topic's icon and title.
 */
public final class HelpAdapter extends BaseAdapter
{
    final Context context;
    /**
     * Each element must be a HelpCategory. Its index is both its row position and its id.
     */
    final ArrayList items;

    public HelpAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HelpCategory category = (HelpCategory) items.get(position);
        // A recycled row offered by the list is reused, and only missing rows are inflated. Both
        // the icon and the title are set every time, so a reused row shows no stale data.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_help, parent, false);
        ((ImageView) row.findViewById(R.id.item_help_icon)).setImageResource(category.icon);
        ((TextView) row.findViewById(R.id.item_help_title)).setText(category.title);
        return row;
    }
}
