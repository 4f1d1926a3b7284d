/*
 * Widget provider that, on each update, inflates widget_layout_small into a RemoteViews and binds
 * its taps. The color label launches StartActivity, and the open and close buttons send OPEN and
 * CLOSE actions to MagicHomeService. After pushing the view it sends a Discover action so the
 * service starts a local device scan. The remaining lifecycle callbacks just call the superclass.
 */
package com.Telrevik.LEDWifiSuper.AppWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.Telrevik.LEDWifiSuper.R;
import com.Telrevik.LEDWifiSuper.StartActivity;

public class AppWidgetSmall extends AppWidgetProvider {
    public AppWidgetSmall() {
        super();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews view;
        view = new RemoteViews(context.getPackageName(), R.layout.widget_layout_small);
        Intent intentTemp = new Intent(context, StartActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentTemp,
                0);
        view.setOnClickPendingIntent(R.id_widget_layout_small.tvMagicColor, pendingIntent);
        Intent intent = new Intent(context, MagicHomeService.class);
        intent.setAction("LEDWifiMagicHome.AppWidgetMain.OPEN");
        // Request code 0 is shared with the close button below; the two PendingIntents still
        // differ because their actions differ, and PendingIntent matching compares actions.
        PendingIntent pIntent = PendingIntent.getService(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id_widget_layout_small.btnOpen, pIntent);
        Intent intentOnOff = new Intent(context, MagicHomeService.class);
        intentOnOff.setAction("LEDWifiMagicHome.AppWidgetMain.CLOSE");
        PendingIntent pIntentOnOff = PendingIntent.getService(context, 0, intentOnOff, 0);
        view.setOnClickPendingIntent(R.id_widget_layout_small.btnClose, pIntentOnOff);
        // updateAppWidget takes the whole id array, so every instance of this widget gets the same
        // bindings in one call.
        appWidgetManager.updateAppWidget(appWidgetIds, view);
        Intent discoverIntent = new Intent(context, MagicHomeService.class);
        discoverIntent.setAction("LEDWifiMagicHome.AppWidgetMain.Discover");
        context.startService(discoverIntent);
    }

}
