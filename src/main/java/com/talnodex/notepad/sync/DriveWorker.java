/*
 * Synchronizes one account's notes with files in the app's Drive data folder as a WorkManager job.
 * doWork reads the account and the mode from the input data. performSync gets an OAuth token and
 * lists the remote files once. It then either only pushes local changes (upload runs), or pulls
 * remote changes and then pushes (download runs). Local rows are read and written through the
 * content resolver. Their drive_id, drive_version, dirty and deleted columns hold the sync state.
 * pushLocalChanges keeps the shared remote list current as it uploads, updates or deletes files.
 */
package com.talnodex.notepad.sync;

import data.NotesContract;
import data.RequestQueueProvider;
import data.SelectionBuilder;

import drive.DeleteRequest;
import drive.DownloadRequest;
import drive.Drive;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContentValuesKt;
import androidx.core.os.BundleKt;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Worker} class that handles the Drive synchronization.
 */
public final class DriveWorker extends Worker {

    /**
     * Single instance passed as the first argument to the static helpers below, which ignore it.
     */
    public static final Companion Companion = new Companion();
    /**
     * Every query, insert, update and delete in this worker uses this URI: the notes content URI
     * with caller_is_worker=true appended.
     */
    public static final Uri notesUri = NotesContract.CONTENT_URI.buildUpon()
            .appendQueryParameter("caller_is_worker", "true").build();

    public final ContentResolver resolver;
    /**
     * Shared Volley queue. Every Drive call here adds a request and blocks on its future, so the
     * worker thread waits for each response.
     */
    public final RequestQueue requestQueue;
    /** Set once a rejected token has been cleared, so a second rejection ends the run. */
    private boolean tokenCleared;

    public DriveWorker(Context context, WorkerParameters params) {
        super(context, params);
        resolver = context.getContentResolver();
        requestQueue = RequestQueueProvider.Companion.getInstance(context).requestQueue;
    }

    public static final class Companion {

        private Companion() {}

        /**
         * Linear scan that returns the first item whose id equals driveId, or null if none does.
         * Because Objects.equals is used, a null driveId would match an item with a null id.
         */
        public static final Drive.FileInfo findByDriveId(Companion companion, List<Drive.FileInfo> items,
                String driveId) {
            for (Drive.FileInfo item : items) {
                if (Objects.equals(item.id, driveId)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Maps a downloaded note to column values. body, color, alarm, date_created and
         * date_modified are required: getString/getInt/getLong throw JSONException when a key is
         * missing. date_archived and date_trashed default to 0 when absent. Callers add the sync
         * columns themselves.
         */
        public static final ContentValues toContentValues(Companion companion, JSONObject note)
                throws JSONException {
            return ContentValuesKt.contentValuesOf(
                    new Pair<>("body", note.getString("body")),
                    new Pair<>("color", note.getInt("color")),
                    new Pair<>("alarm", note.getLong("alarm")),
                    new Pair<>("date_created", note.getLong("date_created")),
                    new Pair<>("date_modified", note.getLong("date_modified")),
                    new Pair<>("date_archived", note.optLong("date_archived", 0L)),
                    new Pair<>("date_trashed", note.optLong("date_trashed", 0L)));
        }

        /**
         * Builds the JSON form of the cursor's current row. It always writes the seven keys that
         * toContentValues reads back. getColumnIndexOrThrow requires each column in the cursor's
         * projection, so the pushLocalChanges projection must keep all seven.
         */
        public static final JSONObject toJson(Companion companion, Cursor cursor) throws JSONException {
            JSONObject note = new JSONObject();
            note.put("body",
                    cursor.getString(cursor.getColumnIndexOrThrow("body")));
            note.put("color",
                    cursor.getInt(cursor.getColumnIndexOrThrow("color")));
            note.put("alarm",
                    cursor.getLong(cursor.getColumnIndexOrThrow("alarm")));
            note.put("date_created",
                    cursor.getLong(cursor.getColumnIndexOrThrow("date_created")));
            note.put("date_modified",
                    cursor.getLong(cursor.getColumnIndexOrThrow("date_modified")));
            note.put("date_archived",
                    cursor.getLong(cursor.getColumnIndexOrThrow("date_archived")));
            note.put("date_trashed",
                    cursor.getLong(cursor.getColumnIndexOrThrow("date_trashed")));
            return note;
        }

        /**
         * Enqueues a new {@code DriveWorker} request.
         *
         * @param context Application's Context.
         * @param account The current account.
         * @param upload  {@code true} to upload new notes, {@code false} to also download newer notes.
         */
        public final void enqueue(Context context, Account account, boolean upload) {
            // The request runs only while a network connection is available.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            Data input = new Data.Builder()
                    .put("account_name", account.name)
                    .put("account_type", account.type)
                    .put("upload", upload)
                    .build();
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DriveWorker.class)
                    .setConstraints(constraints)
                    .setInputData(input);
            // Upload requests wait 2750 ms before starting. With REPLACE below, another enqueue
            // within that window replaces the pending request, so a burst of edits leads to one
            // upload run.
            if (upload) {
                builder.setInitialDelay(2750L, TimeUnit.MILLISECONDS);
            }
            OneTimeWorkRequest request = builder
                    .build();
            // The unique name combines the account and the mode. Each account therefore has one
            // upload slot and one download slot. Enqueueing the same pair again replaces the
            // existing work with that name.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    "drive_" + Objects.hash(account, upload), ExistingWorkPolicy.REPLACE, request);
        }
    }

    /**
     * Fetches the updated notes from Drive into the database.
     *
     * @param account The current account.
     * @param token   A valid access token.
     * @param existed A list of Drive IDs and their versions.
     */
    public final void pullRemoteNotes(Account account, String token, List<Drive.FileInfo> existed) {
        // Works on a copy, so removals here do not change the caller's list. After the first loop,
        // the copy holds only remote files that have no local row.
        existed = CollectionsKt.toMutableList(existed);

        final String[] projection = new String[]{
                "_id",
                "drive_id",
                "drive_version"
        };
        final SelectionBuilder selection = new SelectionBuilder()
                .account(account);
        // Only notes already linked to a Drive file are checked here. Unlinked notes are handled
        // by pushLocalChanges.
        selection.where("drive_id IS NOT NULL");
        Cursor cursor = resolver.query(notesUri, projection,
                selection.getSelection(), selection.getSelectionArgs(), null);
        // The loop ends early if the worker is stopped. A null cursor skips straight to inserting
        // the new remote files.
        while (cursor != null && cursor.moveToNext() && !isStopped()) {
            final long noteId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(projection[0]));
            final String driveId = cursor.getString(
                    cursor.getColumnIndexOrThrow(projection[1]));
            final long driveVersion = cursor.getLong(
                    cursor.getColumnIndexOrThrow(projection[2]));
            Drive.FileInfo remote = Companion.findByDriveId(Companion, existed, driveId);
            // A linked note whose file is missing from the remote listing is deleted locally,
            // whatever its dirty flag.
            if (remote == null) {
                // Deleted
                final SelectionBuilder where = new SelectionBuilder()
                        .ids(noteId);
                resolver.delete(notesUri,
                        where.getSelection(), where.getSelectionArgs());
            } else if (driveVersion < remote.version) {
                try {
                    // files/{id} with alt=media asks Drive for the file's content rather than its
                    // metadata.
                    String url = Uri.parse("https://www.googleapis.com/drive/v3/files").buildUpon()
                            .appendEncodedPath(remote.id)
                            .appendQueryParameter("alt", "media")
                            .toString();
                    RequestFuture<JSONObject> future = RequestFuture.newFuture();
                    Request<?> request = new DownloadRequest(url, future, token);
                    // 10 second initial timeout, up to 3 retries, backoff multiplier 2.
                    request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2.0F));
                    requestQueue.add(request);
                    // Blocks until the download finishes; network failures arrive as
                    // ExecutionException. In that case the row keeps its old version, so the next
                    // run tries again.
                    JSONObject note = future.get();
                    ContentValues values = Companion.toContentValues(Companion, note);
                    values.put("drive_version", remote.version);
                    values.put("dirty", false);
                    values.put("deleted", false);
                    final SelectionBuilder where = new SelectionBuilder()
                            .ids(noteId);
                    resolver.update(notesUri, values,
                            where.getSelection(), where.getSelectionArgs());
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    // Skip
                }
            }
            // A matched file is dropped from the copy even if its download failed, so it is never
            // inserted below as a second local note.
            if (remote != null) {
                existed.remove(remote);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Each remaining file has no local row. It is downloaded and inserted as a new note with
        // the account, its Drive id and version, and dirty and deleted cleared.
        for (Drive.FileInfo item : existed) {
            if (isStopped()) {
                break;
            }
            try {
                String url = Uri.parse("https://www.googleapis.com/drive/v3/files").buildUpon()
                        .appendEncodedPath(item.id)
                        .appendQueryParameter("alt", "media")
                        .toString();
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                Request<?> request = new DownloadRequest(url, future, token);
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 2.0F));
                requestQueue.add(request);
                JSONObject note = future.get();
                ContentValues values = Companion.toContentValues(Companion, note);
                values.put("account_name", account.name);
                values.put("account_type", account.type);
                values.put("drive_id", item.id);
                values.put("drive_version", item.version);
                values.put("dirty", false);
                values.put("deleted", false);
                resolver.insert(notesUri, values);
            } catch (InterruptedException | ExecutionException | JSONException e) {
                // Skip
            }
        }
    }

    /**
     * Pushes the local changes to Drive and fetches the remote changes.
     *
     * @throws IOException          If the Google Play Services cannot establish a connection.
     * @throws GoogleAuthException  If the authentication fails and no consent screen opens.
     */
    public final void performSync(Account account, boolean upload)
            throws IOException, GoogleAuthException {
        // The appdata scope limits the token to the app's own hidden folder on Drive.
        final String[] scopes = {"https://www.googleapis.com/auth/drive.appdata"};
        String token = null;
        try {
            // suppressProgressScreen asks Play services not to show its progress UI while fetching
            // the token. A consent requirement surfaces as UserRecoverableAuthException below.
            token = GoogleAuthUtil.getToken(getApplicationContext(), account,
                    "oauth2:" + TextUtils.join(" ", scopes),
                    BundleKt.bundleOf(
                            new Pair<>("suppressProgressScreen", true)));
            // The remote list is fetched once and handed to both phases. pushLocalChanges adds,
            // replaces and removes entries in it as it goes.
            List<Drive.FileInfo> existed = CollectionsKt.toMutableList(
                    Drive.doFindFiles(requestQueue, token, ""));
            // Pulling first means notes just refreshed carry the remote version, so the push
            // comparison passes for them. An upload run skips the pull, and push then leaves notes
            // whose remote copy is newer.
            if (upload) {
                pushLocalChanges(account, token, existed);
            } else {
                pullRemoteNotes(account, token, existed);
                pushLocalChanges(account, token, existed);
            }
        } catch (IOException e) {
            // doWork reports it as a failure
            throw e;
        } catch (GoogleAuthException e) {
            // The consent screen opens only for download runs. Upload runs, which start after
            // edits, and failures with no consent screen fail without showing anything.
            if (e instanceof UserRecoverableAuthException && !upload) {
                Intent intent = ((UserRecoverableAuthException) e).getIntent();
                if (intent == null) {
                    throw e;
                }
                // NEW_TASK is required to start an activity from the application context. After
                // launching the consent screen, performSync returns normally and doWork reports
                // success.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            } else {
                throw e;
            }
        } catch (InterruptedException e) {
            // Skip
        } catch (ExecutionException e) {
            // Only Volley auth failures lead to a retry. Other ExecutionExceptions and interrupts
            // end the sync quietly, and doWork still reports success.
            if (e.getCause() instanceof AuthFailureError) {
                // Retries at most once per worker instance. Clearing the cached token makes the
                // recursive call fetch a fresh one. A second auth failure, or a failure before a
                // token was obtained, falls through without retrying.
                if (token != null && !tokenCleared) {
                    // The token may have expired, so invalidate it
                    tokenCleared = true;
                    GoogleAuthUtil.clearToken(getApplicationContext(), token);
                    // And retry again
                    performSync(account, upload);
                }
            }
        }
    }

    /**
     * Pushes the local changes to Drive.
     *
     * @param account The current account.
     * @param token   A valid access token.
     * @param existed A list of Drive IDs and their versions.
     */
    public final void pushLocalChanges(Account account, String token, List<Drive.FileInfo> existed) {
        // Order matters: indices 8 to 11 below read drive_id, drive_version, dirty and deleted by
        // position. toJson reads the note columns by name.
        final String[] projection = new String[]{
                "_id",
                "body",
                "color",
                "alarm",
                "date_created",
                "date_modified",
                "date_archived",
                "date_trashed",
                "drive_id",
                "drive_version",
                "dirty",
                "deleted"
        };
        final SelectionBuilder selection = new SelectionBuilder()
                .account(account);
        // Selects notes never uploaded, changed since the last sync, or marked for deletion.
        selection.where("drive_id IS NULL OR dirty != 0 OR deleted != 0");
        Cursor cursor = resolver.query(notesUri, projection,
                selection.getSelection(), selection.getSelectionArgs(), null);
        while (cursor != null && cursor.moveToNext() && !isStopped()) {
            final long noteId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(projection[0]));
            final String driveId = cursor.getString(
                    cursor.getColumnIndexOrThrow(projection[8]));
            final long driveVersion = cursor.getLong(
                    cursor.getColumnIndexOrThrow(projection[9]));
            final boolean dirty = cursor.getInt(
                    cursor.getColumnIndexOrThrow(projection[10])) != 0;
            final boolean deleted = cursor.getInt(
                    cursor.getColumnIndexOrThrow(projection[11])) != 0;
            // A note without a Drive id is uploaded as a new file. Its info is appended to existed
            // so later lookups in this run can find it.
            if (driveId == null) {
                try {
                    JSONObject file = Companion.toJson(Companion, cursor);
                    Drive.FileInfo uploaded = Drive.doUploadFile(requestQueue, token, file);
                    existed.add(uploaded);
                    ContentValues values = ContentValuesKt.contentValuesOf(
                            new Pair<>("drive_id", uploaded.id),
                            new Pair<>("drive_version", uploaded.version),
                            new Pair<>("dirty", isStopped()));
                    final SelectionBuilder where = new SelectionBuilder()
                            .ids(noteId);
                    resolver.update(notesUri, values,
                            where.getSelection(), where.getSelectionArgs());
                } catch (InterruptedException | ExecutionException | JSONException e) {
                    // Skip
                }
            } else {
                Drive.FileInfo remote = Companion.findByDriveId(Companion, existed, driveId);
                if (remote != null) {
                    // Local changes are sent only when the local version is not behind the remote
                    // one. Notes whose file no longer appears in the listing are left alone here.
                    if (driveVersion >= remote.version) {
                        // dirty is checked before deleted. A note that is both gets its content
                        // updated in this run; once dirty has been cleared, a later run deletes
                        // it.
                        if (dirty) {
                            try {
                                JSONObject file = Companion.toJson(Companion, cursor);
                                // The index is taken before the update so the new file info
                                // replaces the old entry in the same position.
                                int idx = existed.indexOf(remote);
                                Drive.FileInfo updated = Drive.doUpdateFile(
                                        requestQueue, token, driveId, file);
                                existed.set(idx, updated);
                                ContentValues values = ContentValuesKt.contentValuesOf(
                                        new Pair<>("drive_version", updated.version),
                                        new Pair<>("dirty", isStopped()));
                                final SelectionBuilder where = new SelectionBuilder()
                                        .ids(noteId);
                                resolver.update(notesUri, values,
                                        where.getSelection(), where.getSelectionArgs());
                            } catch (InterruptedException | ExecutionException | JSONException e) {
                                // Skip
                            }
                        } else if (deleted) {
                            try {
                                // A DELETE on files/{id} without alt=media removes the file
                                // itself.
                                String url = Uri.parse("https://www.googleapis.com/drive/v3/files").buildUpon()
                                        .appendEncodedPath(driveId)
                                        .toString();
                                RequestFuture<Unit> future = RequestFuture.newFuture();
                                requestQueue.add(new DeleteRequest(url, future, token));
                                // The local row is deleted only after the remote delete succeeds.
                                // On failure, it stays marked deleted and is tried again on the
                                // next run.
                                future.get();
                                existed.remove(remote);
                                final SelectionBuilder where = new SelectionBuilder()
                                        .ids(noteId);
                                resolver.delete(notesUri,
                                        where.getSelection(), where.getSelectionArgs());
                            } catch (InterruptedException | ExecutionException e) {
                                // Skip
                            }
                        }
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public Result doWork() {
        // The class-wide lock lets only one DriveWorker in the process sync at a time, across all
        // accounts and modes.
        synchronized (DriveWorker.class) {
            String name = getInputData().getString("account_name");
            String type = getInputData().getString("account_type");
            boolean upload = getInputData().getBoolean("upload", false);
            Account account = new Account(name, type);
            try {
                performSync(account, upload);
                return Result.success();
            } catch (IOException e) {
                return Result.failure();
            } catch (GoogleAuthException e) {
                return Result.failure();
            }
        }
    }
}
