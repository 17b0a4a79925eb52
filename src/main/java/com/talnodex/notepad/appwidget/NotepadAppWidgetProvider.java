/*
 * Builds the home-screen widget's RemoteViews and pushes them to AppWidgetManager. onUpdate does
 * this for each widget id, and onAppWidgetOptionsChanged does it for one widget whenever its size
 * options change. updateWidgetViews is the single builder both callbacks share.
 */
package com.talnodex.notepad.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.TaskStackBuilder;

import intents.PendingIntentFlags;

import com.talnodex.notepad.NoteActivity;
import com.talnodex.notepad.NotepadActivity;
import com.talnodex.notepad.R;

import java.util.Objects;

public final class NotepadAppWidgetProvider extends AppWidgetProvider {

    /**
     * Rebuilds the whole view tree on every call and replaces the widget's views with it, so
     * nothing from a previous RemoteViews carries over.
     */
    public static void updateWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle options) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        {
            // Both activity intents use request code 0. They remain distinct PendingIntents
            // because their intents name different activities, and FLAG_UPDATE_CURRENT refreshes
            // the extras of an existing one.
            Intent intent = new Intent(context, NotepadActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
            views.setOnClickPendingIntent(R.id.title, pendingIntent);
        }

        {
            Intent intent = new Intent(context, NoteActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
            views.setOnClickPendingIntent(R.id.create, pendingIntent);
        }

        {
            // The list's rows come from NotesRemoteViewsService, and the empty view is shown in
            // the list's place while the adapter has no rows.
            Intent intent = new Intent(context, NotesRemoteViewsService.class);
            views.setRemoteAdapter(android.R.id.list, intent);
            views.setEmptyView(android.R.id.list, android.R.id.empty);
        }

        {
            // Item clicks on the list launch through this template. The parent stack is added so
            // that Back from the note goes to its declared parent activities.
            Intent intent = new Intent(context, NoteActivity.class);
            PendingIntent pendingIntent = TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).getPendingIntent(0, PendingIntentFlags.BASE_FLAGS | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(android.R.id.list, pendingIntent);
        }

        // Min height is in dp and falls back to 110 when the option is missing. For example, 80
        // hides the container, while 110 or more shows it.
        if (options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110) < 110) {
            views.setViewVisibility(R.id.container, View.GONE);
        } else {
            views.setViewVisibility(R.id.container, View.VISIBLE);
        }

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Resizing rebuilds the views with the new options, so the container's visibility follows the
     * new height.
     */
    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        updateWidgetViews(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            // requireNonNull throws if the manager returns no options for an id, which stops the
            // remaining ids in this loop.
            Bundle options = Objects.requireNonNull(appWidgetManager.getAppWidgetOptions(appWidgetId));

            updateWidgetViews(context, appWidgetManager, appWidgetId, options);
        }
    }

    public static final int UNSET = AppWidgetManager.INVALID_APPWIDGET_ID;

    /** Tells every widget's list that the notes changed. */
    public static void updateAppWidgets(Context context) {
        app.remote.RemoteConfigParser.notifyWidgetsChanged(context);
    }
}
