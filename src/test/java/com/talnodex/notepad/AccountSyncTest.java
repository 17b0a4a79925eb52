/*
 * Exercises sign-in, sign-out and Drive sync end to end through the main activity. Each test sets
 * GoogleSignIn's test account, seeds the notes provider and the local Drive server's app-data
 * folder, and starts NotepadActivity. It then taps the drawer header, its menu rows, snackbars and
 * the Google screens started for a result. Helpers read the header texts, the visible account
 * actions and the header arrow, and read the test account's rows through the worker uri so that
 * sync flags show. After each test the sign-in and folder are cleared, so nothing carries into the
 * next test.
 */
package com.talnodex.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.Gravity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.talnodex.notepad.ui.NotepadFragment;

import app.notepad.ui.NoteListAdapter;
import data.NotesContract;
import drawable.LetterDrawable;
import googleapis.LocalDriveServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account header, Google sign-in and the Drive sync, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {
    /**
     * The Drive app-data scope. Tests that pass it to signInForTest start with sync allowed and
     * are offered request-sync. Without it the app offers allow-sync and must ask for access.
     */
    private static final Scope APP_DATA = new Scope("https://www.googleapis.com/auth/drive.appdata");
    private static final Account ANN = new Account("ann@example.com", "com.google");
    /**
     * The caller_is_worker=true parameter makes the provider act for the sync worker. Inserts keep
     * the given drive_id, drive_version, dirty and deleted values, unlike UI inserts, which mark a
     * new note dirty.
     */
    private static final Uri WORKER_URI = NotesContract.CONTENT_URI.buildUpon()
            .appendQueryParameter("caller_is_worker", "true").build();
    /**
     * Set by start(); every helper that looks at views needs it, so each test calls start before
     * using them.
     */
    private NotepadActivity activity;

    @After
    public void signOutAndEmptyDrive() {
        GoogleSignIn.signInForTest(null, null, null);
        LocalDriveServer.appDataFolder(ANN.name).clear();
    }

    private void start() {
        activity = Robolectric.buildActivity(NotepadActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NavigationView navigation() {
        return activity.findViewById(R.id.navigation);
    }

    private String header(int id) {
        // Header view 0 holds the account name, display name and photo.
        return String.valueOf(((TextView) navigation().getHeaderView(0).findViewById(id)).getText());
    }

    private void toggleHeader() {
        // A click on the header flips the account actions between hidden and shown, and the arrow
        // with them.
        navigation().getHeaderView(0).performClick();
        idle();
    }

    /** The account actions the drawer shows. */
    private List<Integer> actions() {
        List<Integer> shown = new ArrayList<>();
        // Only these four account items are checked, in this fixed order, so expected lists must
        // follow the same order.
        for (int id : new int[]{R.id.sign_in, R.id.sign_out, R.id.allow_sync, R.id.request_sync}) {
            if (navigation().getMenu().findItem(id).isVisible()) shown.add(id);
        }
        return shown;
    }

    /** Taps the drawer row of a menu item, which must be shown. */
    private void tap(int id) {
        // The drawer row is found by its view tag, which is the MenuItem itself. If no row carries
        // that tag, row is null and the click throws.
        View row = navigation().findViewWithTag(navigation().getMenu().findItem(id));
        row.performClick();
        idle();
    }

    private int arrow() {
        TextView name = navigation().getHeaderView(0).findViewById(R.id.account_name);
        // Index 2 of the relative compound drawables is the end drawable; its source resource id
        // tells the down arrow from the up arrow.
        return shadowOf(name.getCompoundDrawablesRelative()[2]).getCreatedFromResId();
    }

    /** The snackbar shown last: its message and, if any, its action button. */
    private ViewGroup snackbar() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame's last child is taken as the latest snackbar. Child 0 holds the
        // message and child 1 the action button, as snackbarText and the sync prompt test read
        // them.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private String snackbarText() {
        return String.valueOf(((TextView) snackbar().getChildAt(0)).getText());
    }

    /** Answers the Google screen the activity started for a result. */
    private void answer() {
        // The screen must target the Google Play services package. It is answered with RESULT_OK
        // and an empty intent, so tests call signInForTest first to set the account the app will
        // find after the result.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms", asked.getPackage());
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent());
        idle();
    }

    private static long insert(Uri uri, String body, Object... extra) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("account_name", ANN.name);
        values.put("account_type", ANN.type);
        // extra holds name and value pairs, all stored as strings. For example, ("dirty", 1,
        // "deleted", 0) puts dirty "1" and deleted "0". An odd-length extra throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extra.length; i += 2) values.put((String) extra[i], String.valueOf(extra[i + 1]));
        // The new row's _id is the last path segment of the uri the insert returns.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values)
                .getLastPathSegment());
    }

    private static LocalDriveServer.StoredFile file(long version, String body) throws Exception {
        LocalDriveServer.StoredFile file = new LocalDriveServer.StoredFile();
        file.version = version;
        // color, alarm and the two dates are fixed, so files differ only in body and version.
        file.content = new JSONObject().put("body", body).put("color", 0).put("alarm", 0)
                .put("date_created", 1).put("date_modified", 2).toString().getBytes(StandardCharsets.UTF_8);
        return file;
    }

    private static String body(LocalDriveServer.StoredFile file) throws Exception {
        // Decodes the UTF-8 JSON content and returns just its body field.
        return new JSONObject(new String(file.content, StandardCharsets.UTF_8)).getString("body");
    }

    /** Each of Ann's rows (worker view): body, drive_id, drive_version, dirty, deleted. */
    private static List<List<String>> rows() {
        List<List<String>> rows = new ArrayList<>();
        // Sorted by body so that assertions can index rows by position.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(WORKER_URI,
                new String[]{"body", "drive_id", "drive_version", "dirty", "deleted"}, "account_name = ?",
                new String[]{ANN.name}, "body")) {
            while (c.moveToNext()) {
                rows.add(Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return rows;
    }

    @Test
    public void menuIconOpensTheDrawerWhoseHeaderTogglesTheAccountActions() {
        start();
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicking every ImageButton child of the toolbar presses its navigation icon, which
            // opens the drawer.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertEquals("No account", header(R.id.account_name));
        // Signed out with the header collapsed, no account action is shown and the arrow points
        // down.
        assertEquals(Arrays.asList(), actions());
        assertEquals(R.drawable.ic_arrow_drop_down_black_24dp, arrow());
        toggleHeader();
        // Expanded while signed out, only sign-in is offered and the arrow points up.
        assertEquals(Arrays.asList(R.id.sign_in), actions());
        assertEquals(R.drawable.ic_arrow_drop_up_black_24dp, arrow());
        toggleHeader();
        assertEquals(Arrays.asList(), actions());
        assertEquals(R.drawable.ic_arrow_drop_down_black_24dp, arrow());
    }

    @Test
    public void signInShowsTheAccountInTheHeaderAndTakesTheSignedOutNotes() {
        ContentValues mine = new ContentValues();
        mine.put("body", "written signed out");
        // Inserted through the plain UI uri with no account and before start, so it is a note
        // written while signed out.
        RuntimeEnvironment.getApplication().getContentResolver().insert(NotesContract.CONTENT_URI, mine);
        start();
        // Signed out at start, the start-up snackbar reads No account.
        assertEquals("No account", snackbarText());
        toggleHeader();
        tap(R.id.sign_in);
        // The account is set before the result comes back, so the app finds it signed in once
        // answer() delivers RESULT_OK.
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null);
        answer();
        assertEquals("ann@example.com", header(R.id.account_name));
        assertEquals("Ann Lee", header(R.id.display_name));
        assertTrue(((ImageView) navigation().getHeaderView(0).findViewById(R.id.photo))
                .getDrawable() instanceof LetterDrawable);
        // Signed in without the app-data scope, sign-out and allow-sync are offered, but
        // request-sync is not.
        assertEquals(Arrays.asList(R.id.sign_out, R.id.allow_sync), actions());
        // rows() filters on the account, so finding the note here shows that signing in gave the
        // signed-out note the account.
        assertEquals("written signed out", rows().get(0).get(0));
    }

    @Test
    public void signOutConfirmedReturnsTheHeaderAndListToNoAccount() {
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null, APP_DATA);
        insert(NotesContract.CONTENT_URI, "Ann's");
        start();
        // The list fragment's adapter; its count is the number of notes on screen.
        NoteListAdapter list = ((NotepadFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).adapter;
        assertEquals(1, list.getItemCount());
        toggleHeader();
        tap(R.id.sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
        assertEquals("No account", header(R.id.account_name));
        // The display name falls back to an empty string, while the account line shows No account.
        assertEquals("", header(R.id.display_name));
        assertEquals(Arrays.asList(R.id.sign_in), actions());
        // Once signed out, the list no longer shows the account's note.
        assertEquals(0, list.getItemCount());
    }

    @Test
    public void syncPromptAsksForDriveAccessThenSyncs() throws Exception {
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null);
        // The worker insert keeps dirty 1 and no drive_id, making an unsynced local note waiting
        // to be uploaded.
        insert(WORKER_URI, "typed before", "dirty", 1, "deleted", 0);
        start();
        // Signed in without the scope, the start-up snackbar names the account. Its child 1, the
        // action, asks for Drive access.
        assertEquals("ann@example.com", snackbarText());
        snackbar().getChildAt(1).performClick();
        idle();
        // The scope is granted before the consent result returns, so the sync that follows can
        // upload.
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null, APP_DATA);
        answer();
        // The folder was emptied after the previous test, so its one file is this upload.
        LocalDriveServer.StoredFile uploaded = LocalDriveServer.appDataFolder(ANN.name).values().iterator().next();
        assertEquals("typed before", body(uploaded));
        toggleHeader();
        // With the scope granted, request-sync replaces allow-sync.
        assertEquals(Arrays.asList(R.id.sign_out, R.id.request_sync), actions());
    }

    @Test
    public void requestSyncMovesNotesBothWays() throws Exception {
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null, APP_DATA);
        start();
        LocalDriveServer.appDataFolder(ANN.name).put("a", file(2, "changed on Drive"));
        LocalDriveServer.appDataFolder(ANN.name).put("b", file(1, "old text"));
        LocalDriveServer.appDataFolder(ANN.name).put("c", file(1, "deleted here"));
        // File d has no local row, so the sync downloads it as a new clean row at version 1.
        LocalDriveServer.appDataFolder(ANN.name).put("d", file(1, "new on Drive"));
        // Row a is clean at version 1 while Drive holds version 2, so Drive's text replaces it and
        // drive_version becomes 2.
        insert(WORKER_URI, "old on Drive", "drive_id", "a", "drive_version", 1, "dirty", 0, "deleted", 0);
        // Row b is dirty at version 1, so its text is uploaded and Drive's "old text" is dropped.
        // Both sides end at version 2.
        insert(WORKER_URI, "changed here", "drive_id", "b", "drive_version", 1, "dirty", 1, "deleted", 0);
        // Row c is flagged deleted, so its Drive file is removed and the row itself goes.
        insert(WORKER_URI, "deleted here", "drive_id", "c", "drive_version", 1, "dirty", 0, "deleted", 1);
        // Drive has no file e, so this clean row is removed locally.
        insert(WORKER_URI, "removed from Drive", "drive_id", "e", "drive_version", 1, "dirty", 0, "deleted", 0);
        // With no drive_id, this dirty row is uploaded as a new file whose id the sync writes back
        // into drive_id.
        insert(WORKER_URI, "new here", "dirty", 1, "deleted", 0);
        toggleHeader();
        tap(R.id.request_sync);

        // Sorted by body, the rows are: changed here, changed on Drive, new here, new on Drive.
        // Rows c and e are gone, so four remain.
        List<List<String>> rows = rows();
        assertEquals(Arrays.asList("changed here", "b", "2", "0", "0"), rows.get(0));
        assertEquals(Arrays.asList("changed on Drive", "a", "2", "0", "0"), rows.get(1));
        String created = rows.get(2).get(1);
        assertEquals(Arrays.asList("new here", created, "2", "0", "0"), rows.get(2));
        assertEquals(Arrays.asList("new on Drive", "d", "1", "0", "0"), rows.get(3));
        assertEquals(4, rows.size());
        // File c is gone from Drive, while a, b and d stay next to the newly created file.
        assertEquals(Arrays.asList("a", "b", "d", created),
                new ArrayList<>(LocalDriveServer.appDataFolder(ANN.name).keySet()));
        assertEquals("changed here", body(LocalDriveServer.appDataFolder(ANN.name).get("b")));
        assertEquals("new here", body(LocalDriveServer.appDataFolder(ANN.name).get(created)));
    }

    @Test
    public void failedTokenShowsANetworkErrorSnackbar() {
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null, APP_DATA);
        start();
        // Makes the next token fetch throw an IOException, so the sync started by the tap below
        // fails.
        GoogleAuthUtil.failNextTokenForTest(new IOException("NetworkError"));
        toggleHeader();
        tap(R.id.request_sync);
        // A token fetch failing with an IOException is reported as a Network error snackbar.
        assertEquals("Network error", snackbarText());
    }

    @Test
    public void uiChangesSyncOnlyWithTheDriveScope() throws Exception {
        GoogleSignIn.signInForTest(ANN, "Ann Lee", null);
        start();
        long id = insert(NotesContract.CONTENT_URI, "typed");
        // Advances the main looper by three seconds so that delayed work posted by the insert can
        // run. Without the scope, nothing reaches Drive.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(LocalDriveServer.appDataFolder(ANN.name).isEmpty());

        GoogleSignIn.signInForTest(ANN, "Ann Lee", null, APP_DATA);
        // Once the scope is granted, a UI change such as archiving is synced: the whole note is
        // uploaded as a new file.
        activity.getNotepadViewModel().archive(id);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        String created = rows().get(0).get(1);
        // The row is now linked to the created file, clean, at drive_version 2.
        assertEquals(Arrays.asList("typed", created, "2", "0", "0"), rows().get(0));
        JSONObject uploaded = new JSONObject(new String(LocalDriveServer.appDataFolder(ANN.name).get(created).content));
        assertEquals("typed", uploaded.getString("body"));
        // The upload carries the archive time, so date_archived is set on Drive too.
        assertTrue(uploaded.getLong("date_archived") > 0);
    }
}
