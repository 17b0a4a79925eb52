/*
 * Drives the home-screen widget through Robolectric's AppWidgetManager shadow: notes go in through
 * the content provider, the widget is built from R.layout.appwidget, and clicks on its views are
 * checked against the next started activity. Since no launcher runs here, the tests play its part:
 * factory() builds and loads the list's RemoteViewsFactory from NotesRemoteViewsService, the first
 * test binds its rows to the real ListView by hand, and the second routes the manager's
 * data-changed call to that factory.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;

import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.appwidget.NotesRemoteViewsService;

import data.NotesContract;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Gives each note the same colour and the given date_archived, and returns the new row id
     * parsed from the last segment of the returned URI.
     */
    private static long insert(Context context, String body, long archived) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("color", 0xFFF2DE79);
        values.put("date_archived", archived);
        return Long.parseLong(context.getContentResolver().insert(NotesContract.CONTENT_URI, values).getLastPathSegment());
    }

    /** The widget's title, create button and rows open their screens; the list holds the Notes category and hides in a low widget. */
    @Test
    public void widgetOpensScreensAndListsNotes() {
        Context context = RuntimeEnvironment.getApplication();
        long first = insert(context, "first", 0);
        // This note is archived, so the factory's count of 1 below shows that the list leaves it
        // out.
        insert(context, "archived", 1);
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(NotepadAppWidgetProvider.class, R.layout.appwidget);
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        widget.findViewById(R.id.title).performClick();
        assertEquals(NotepadActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.create).performClick();
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(false, create.hasExtra("id"));

        RemoteViewsService.RemoteViewsFactory factory = factory();
        assertEquals(1, factory.getCount());
        // The launcher's part: the list shows the factory's rows, and a row click fills in the template.
        ListView list = widget.findViewById(android.R.id.list);
        RemoteViews row = factory.getViewAt(0);
        // A launcher sets this flag on collection rows; with it, apply() hands the row's click to
        // the list's intent template instead of treating the row as a widget of its own.
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        // The layout id 0 is never inflated, because getView is overridden to apply the
        // RemoteViews row directly into the list.
        list.setAdapter(new ArrayAdapter<RemoteViews>(context, 0, List.of(row)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItem(position).apply(context, parent);
            }
        });
        shadowOf(list).populateItems();
        TextView shown = (TextView) list.getChildAt(0);
        assertEquals("first", shown.getText().toString());
        assertEquals(0xFFF2DE79, ((ColorDrawable) shown.getBackground()).getColor());
        // The item click goes through the template that the widget set on the list, filled in by
        // the row, so it must open NoteActivity with the first note's id.
        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getLongExtra("id", -1));

        // A widget made lower than 110 dp hides its list; made taller, it shows it again.
        for (int height : new int[] {100, 110}) {
            Bundle options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
            // The options-changed broadcast is delivered to the provider directly, and the view is
            // fetched again afterwards so that it shows the provider's new update.
            new NotepadAppWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
            assertEquals(height < 110 ? View.GONE : View.VISIBLE, shadowOf(AppWidgetManager.getInstance(context))
                    .getViewFor(widgetId).findViewById(R.id.container).getVisibility());
        }
    }

    /** A change to the notes tells the widget's list, whose factory then reloads (as the launcher does). */
    @Test
    public void notesChangeReachesTheList() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(manager).createWidget(NotepadAppWidgetProvider.class, R.layout.appwidget);
        RemoteViewsService.RemoteViewsFactory factory = factory();
        // Replaces the manager's service with a default one whose only override forwards this
        // widget's list data-changed call to the factory, just as a launcher would reload it.
        ReflectionHelpers.setField(manager, "mService", new IAppWidgetService.Default() {
            @Override
            public void notifyAppWidgetViewDataChanged(String packageName, int[] ids, int viewId) {
                if (Arrays.equals(new int[] {widgetId}, ids) && viewId == android.R.id.list) {
                    factory.onDataSetChanged();
                }
            }
        });

        insert(context, "new", 0);
        // The factory was loaded before this insert, while no notes existed, so a count of 1 can
        // only come from the forwarded change.
        assertEquals(1, factory.getCount());
    }

    private static RemoteViewsService.RemoteViewsFactory factory() {
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(NotesRemoteViewsService.class)
                .onGetViewFactory(new Intent());
        // A launcher calls onDataSetChanged before it reads any rows, so the count and rows here
        // match the notes already stored.
        factory.onDataSetChanged();
        return factory;
    }
}
