/*
 * Opens the settings screen through the launcher's drawer as a user would, picks entries from the
 * list dialogs and returns to the notes list to see the effects: stored values, night mode, text
 * size and typeface in the list and editor, list order, and the widget refresh, watch data and
 * analytics event that each change triggers. One notes activity is created and kept for the whole
 * test. openSettings stops it and builds SettingsActivity from the intent it recorded, and back()
 * destroys Settings and restarts the notes activity. closeScreens tears down whatever is still
 * alive.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.appwidget.IAppWidgetService;
import com.google.android.gms.wearable.DataClient;
import com.google.android.material.navigation.NavigationView;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.ui.SettingsFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import androidx.appcompat.app.AppCompatDelegate;
import data.NotesContract;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen, opened from the drawer of the app's first screen, and where each setting shows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<NotepadActivity> notes;
    private ActivityController<SettingsActivity> settings;

    @After
    public void closeScreens() {
        // Settings is torn down before notes, and a controller that was never built or is already
        // destroyed is skipped.
        for (ActivityController<?> controller : Arrays.asList(settings, notes)) {
            if (controller != null && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void insert(String body, int color, long created, long modified) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("color", color);
        values.put("date_created", created);
        values.put("date_modified", modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(NotesContract.CONTENT_URI, values);
    }

    /** Starts the app and opens Settings from its drawer; the notes list goes to the back. */
    private void openSettings() {
        // The first call creates the notes activity; later calls reuse it so its list carries
        // over.
        if (notes == null) {
            notes = Robolectric.buildActivity(NotepadActivity.class).setup();
            idle();
        }
        ((NavigationView) notes.get().findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.settings, 0);
        // The drawer item only starts an intent, which Robolectric records; SettingsActivity is
        // built from it.
        Intent intent = shadowOf(notes.get()).getNextStartedActivity();
        // Stops the list as it would be when Settings covers it.
        notes.pause().stop();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle();
    }

    /** Taps the setting titled so and picks the entry. */
    private void choose(String title, String entry) {
        ViewGroup list = fragment().getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // A row's first child holds the setting's title.
            if (title.equals(((TextView) row.getChildAt(0)).getText().toString())) {
                row.performClick();
            }
        }
        // Tapping the row opens a list dialog; the entry is clicked by its position among the
        // dialog's items.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(entry));
        idle();
    }

    /** Leaves Settings for the notes list. */
    private void back() {
        // Navigates up first, then ends Settings and restarts the list so it comes back with the
        // new values.
        settings.get().onSupportNavigateUp();
        settings.pause().stop().destroy();
        notes.restart().resume();
        idle();
    }

    private static int nightMode(Activity activity) {
        // Keeps only the night bits, giving UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    private static JSONArray watchNotes() throws Exception {
        // Reads the "notes" asset stored for the "/notepad" path and parses it as a JSON array.
        return new JSONArray(new String(DataClient.storedForTest("/notepad").getAsset("notes").getData(), StandardCharsets.UTF_8));
    }

    /** The list row and the editor show the note in that size (sp) and family. */
    private void assertLooks(float size, String family) {
        Typeface typeface = Typeface.create(family, Typeface.NORMAL);
        ViewGroup list = notes.get().findViewById(android.R.id.list);
        TextView row = list.getChildAt(0).findViewById(R.id.body);
        // getTextSize is in pixels; the sp values asserted match it at the test's density.
        assertEquals(size, row.getTextSize(), 0f);
        assertEquals(typeface, row.getTypeface());
        // Tapping the first row starts the editor, which is built from the intent the list
        // recorded.
        list.getChildAt(0).performClick();
        ActivityController<NoteActivity> editor = Robolectric.buildActivity(NoteActivity.class,
                shadowOf(notes.get()).getNextStartedActivity()).setup();
        idle();
        TextView body = editor.get().findViewById(R.id.body);
        assertEquals(size, body.getTextSize(), 0f);
        assertEquals(typeface, body.getTypeface());
        editor.pause().stop().destroy();
    }

    private SettingsFragment fragment() {
        return (SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private List<String> rows() {
        // Rows are read in screen order, with no sorting, since the order is what
        // sortOrderOrdersTheList checks.
        ViewGroup list = notes.get().findViewById(android.R.id.list);
        List<String> bodies = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            bodies.add(((TextView) list.getChildAt(i).findViewById(R.id.body)).getText().toString());
        }
        return bodies;
    }

    @Test
    public void drawerOpensSettingsWhoseChoicesAreStored() {
        openSettings();
        assertEquals(SettingsActivity.class.getName(), settings.get().getComponentName().getClassName());
        assertEquals("Settings", ((android.widget.Toolbar) settings.get().findViewById(R.id.toolbar)).getTitle().toString());
        SharedPreferences preferences = fragment().getPreferenceManager().getSharedPreferences();
        // The text size is "medium" before anything is chosen.
        assertEquals("medium", preferences.getString("pref_text_size", null));
        choose("Text size", "Large");
        assertEquals("large", preferences.getString("pref_text_size", null));
        choose("Sort by", "Date modified");
        assertEquals("date_modified", preferences.getString("pref_sort_by", null));
    }

    @Test
    public void themeAppliesWhenChangedAndAtNextStart() {
        openSettings();
        choose("Theme", "Light");
        back();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightMode(notes.get()));
        openSettings();
        choose("Theme", "Dark");
        // The settings screen itself changes to dark as soon as the choice is made.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(settings.get()));
        back();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(notes.get()));
        // The next start of the app reads the stored theme.
        AppCompatDelegate.setDefaultNightMode(-100);
        ((NotepadApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(Robolectric.buildActivity(NotepadActivity.class).setup().get()));
    }

    @Test
    public void textSizeAndTypefaceApplyToListAndEditor() {
        insert("milk", 0, 0, 0);
        openSettings();
        choose("Text size", "Small");
        choose("Typeface", "Sans serif condensed");
        back();
        // Small comes out as 14 sp and Large as 20 sp.
        assertLooks(14f, "sans-serif-condensed");
        openSettings();
        choose("Text size", "Large");
        choose("Typeface", "Sans serif light");
        back();
        assertLooks(20f, "sans-serif-light");
    }

    @Test
    public void sortOrderOrdersTheList() {
        // Each note's created and modified values give a clear order: created 3, 2, 1, 0 is green,
        // red, yellow, red oldest, and modified 3, 2, 1, 0 is yellow, green, red, red oldest.
        insert("yellow, last modified", 0xFFF2DE79, 1, 3);
        insert("red, oldest", 0xFFF27979, 0, 0);
        insert("red", 0xFFF27979, 2, 1);
        insert("green, newest", 0xFF79F28D, 3, 2);
        openSettings();
        // By default the two notes with the same colour value sit together, the one with later
        // dates first.
        assertEquals(Arrays.asList("red", "red, oldest", "yellow, last modified", "green, newest"), rows());
        choose("Sort by", "Date created");
        back();
        // Date created, newest first: 3, 2, 1, 0.
        assertEquals(Arrays.asList("green, newest", "red", "yellow, last modified", "red, oldest"), rows());
        openSettings();
        choose("Sort by", "Date modified");
        back();
        // Date modified, newest first: 3, 2, 1, 0.
        assertEquals(Arrays.asList("yellow, last modified", "green, newest", "red", "red, oldest"), rows());
    }

    @Test
    public void eachChangeRefreshesWidgetsSyncsTheWatchAndIsLogged() throws Exception {
        insert("red", 0xFFF27979, 1, 0);
        insert("green", 0xFF79F28D, 2, 0);
        openSettings();
        AppWidgetManager manager = AppWidgetManager.getInstance(settings.get());
        int widgetId = shadowOf(manager).createWidget(NotepadAppWidgetProvider.class, R.layout.appwidget);
        int[] refreshed = {0};
        // Replaces the manager's service through reflection so the test can count list refreshes.
        ReflectionHelpers.setField(manager, "mService", new IAppWidgetService.Default() {
            @Override
            public void notifyAppWidgetViewDataChanged(String packageName, int[] ids, int viewId) {
                // Counts only the refreshes of this widget's list view.
                refreshed[0] += Arrays.equals(new int[] {widgetId}, ids) && viewId == android.R.id.list ? 1 : 0;
            }
        });
        List<String> events = Analytics.getAnalytics().loggedEvents;
        // Records the event count so that only events caused by the two choices are compared.
        int logged = events.size();
        choose("Sort by", "Date created");
        // Advances the main looper by three seconds so delayed work has run before the watch data
        // is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Date created puts green (created 2) ahead of red (created 1).
        assertEquals("green", watchNotes().getJSONObject(0).getString("body"));
        choose("Sort by", "Colour");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Sorting by colour puts red first.
        assertEquals("red", watchNotes().getJSONObject(0).getString("body"));
        assertEquals(Arrays.asList("select_content", "select_content"), events.subList(logged, events.size()));
        // One widget refresh for each of the two changes.
        assertEquals(2, refreshed[0]);
    }
}
