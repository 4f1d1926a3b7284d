/*
 * Opens the help detail screen for the tapped topic, passing the topic's title and page address as
 * intent extras.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Telrevik.LEDWifiSuper.Model.HelpCategory;

/**
 * A help topic opens its page.
 */
final class HelpItemClickListener implements AdapterView.OnItemClickListener
{
    final HelpActivity activity;

    HelpItemClickListener(HelpActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // position indexes the activity's helpItems list directly.
        HelpCategory category = (HelpCategory) activity.helpItems.get(position);
        Intent intent = new Intent(activity, HelpDetailActivity.class);
        // Only the title and the address are passed; the kind and the icon stay behind.
        intent.putExtra("Title", category.title);
        intent.putExtra("Url", category.url);
        activity.startActivity(intent);
    }
}
