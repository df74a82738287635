/*
 * Builds the widget's single toggle button from Camera2RecordingService's isRecording flag and
 * points its click at the service's start-or-stop action. onUpdate and updateAll both draw through
 * buildViews. The widget therefore reflects a change of the flag only once one of them runs again.
 */
package com.alroren.bvr.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.alroren.bvr.services.Camera2RecordingService;
import com.alroren.camera.videorecorder.bvr.R;

/**
 * Home-screen widget: one button that shows record or stop and toggles recording through
 * Camera2RecordingService's "start_or_stop_recording" action.
 */
public class BVRAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            appWidgetManager.updateAppWidget(id, buildViews(context));
        }
    }

    public static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_bvr);
        // The icon and label are read from the flag at build time; nothing here refreshes them
        // when the flag later changes.
        boolean recording = Camera2RecordingService.isRecording.get();
        views.setImageViewResource(R.id.widget_icon, recording ? R.drawable.ic_stop : R.drawable.ic_record2);
        views.setTextViewText(R.id.widget_label, context.getString(recording ? R.string.stop : R.string.record));
        Intent intent = new Intent(context, Camera2RecordingService.class).setAction(Camera2RecordingService.ACTION_START_OR_STOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // From Android O on, the click starts the service as a foreground service; older versions
        // use a plain service start. FLAG_UPDATE_CURRENT with the fixed request code 0 makes every
        // placed widget share one PendingIntent, refreshed on each build, and FLAG_IMMUTABLE keeps
        // its intent unchangeable by the widget host.
        PendingIntent toggle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 0, intent, flags)
                : PendingIntent.getService(context, 0, intent, flags);
        views.setOnClickPendingIntent(R.id.widget_root, toggle);
        return views;
    }

    /** Redraws every placed widget, e.g. when recording starts or stops. */
    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, BVRAppWidget.class));
        // With no widget placed the id array is empty and nothing is rebuilt.
        if (ids != null && ids.length > 0) {
            new BVRAppWidget().onUpdate(context, manager, ids);
        }
    }
}
