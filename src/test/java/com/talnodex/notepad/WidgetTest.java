package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.appwidget.NotesRemoteViewsService;

import data.NotesContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private static long insert(Context context, String body, long archived) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("color", 0xFFF2DE79);
        values.put("date_archived", archived);
        return Long.parseLong(context.getContentResolver().insert(NotesContract.CONTENT_URI, values).getLastPathSegment());
    }

    /** The widget lists the Notes category's notes, each row opening its note, and follows changes. */
    @Test
    public void widgetListsNotesAndFollowsChanges() {
        Context context = RuntimeEnvironment.getApplication();
        long first = insert(context, "first", 0);
        insert(context, "archived", 1);
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(NotepadAppWidgetProvider.class, R.layout.appwidget);
        android.view.View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(widgetId);
        widget.findViewById(R.id.title).performClick();
        assertEquals(NotepadActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        widget.findViewById(R.id.create).performClick();
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(false, create.hasExtra("id"));

        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(NotesRemoteViewsService.class)
                .onGetViewFactory(new Intent());
        factory.onDataSetChanged();
        assertEquals(1, factory.getCount());
        assertEquals(first, factory.getItemId(0));

        insert(context, "second", 0);
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());
    }
}
