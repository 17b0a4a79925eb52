package com.talnodex.notepad;

import data.DatabaseHelper;
import data.SelectionBuilder;

import android.accounts.Account;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContentValuesKt;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.talnodex.notepad.appwidget.NotepadAppWidgetProvider;
import com.talnodex.notepad.sync.DriveWorker;
import com.talnodex.notepad.sync.WearableWorker;

import kotlin.Pair;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Rows live in the "notes" table. A URI carrying caller_is_worker=true bypasses the deleted filter
 * and the dirty/deleted bookkeeping, and does not start a Drive sync.
 */
public final class NotepadProvider extends ContentProvider {

    public ContentResolver resolver;
    public DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if(context == null){
            throw new IllegalStateException("Cannot find context from the provider.");
        }
        resolver = context.getContentResolver();
        helper = new DatabaseHelper(context);
        return true;
    }

    @NonNull
    @Override
    final public String getType(@NonNull Uri uri) {
        // The same directory type is returned for every URI, including single-note URIs.
        return "vnd.android.cursor.dir/vnd.com.talnodex.notes";
    }

    @Nullable
    @Override
    final public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        Cursor c;
        // Workers see every row, including those flagged as deleted, so they can push deletions.
        if (uri.getBooleanQueryParameter("caller_is_worker", false)) {
            c = helper.getReadableDatabase().query("notes",
                    projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            // Filter out the notes that are flagged as deleted.
            SelectionBuilder builder = notDeleted(selection, selectionArgs);
            c = helper.getReadableDatabase().query("notes",
                    projection, builder.getSelection(), builder.getSelectionArgs(),
                    null, null, sortOrder);
        }
        return c;
    }

    @Nullable
    @Override
    final public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        Uri uriResult;
        if (uri.getBooleanQueryParameter("caller_is_worker", false)) {
            long nRowId = helper.getWritableDatabase().insert("notes",
                    null, values);
            // The row id from the insert is appended to the request URI. A failed SQLite insert
            // returns -1, which is appended as well.
            uriResult = ContentUris.withAppendedId(uri, nRowId);
            notifyChangeAndSync(uri, false);
        } else {
            if(values != null) {
                // Every UI insert is marked as needing sync and never starts out deleted.
                values.put("dirty", Boolean.TRUE);
            }
            if(values != null) {
                values.put("deleted",
                        Boolean.FALSE);
            }
            long nRowId = helper.getWritableDatabase().insert("notes",
                    null, values);
            uriResult = ContentUris.withAppendedId(uri, nRowId);
            notifyChangeAndSync(uri, true);
        }
        return uriResult;
    }

    @Override
    final public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        int nRowsAffected;
        if (uri.getBooleanQueryParameter("caller_is_worker", false)) {
            nRowsAffected = helper.getWritableDatabase().delete("notes",
                    selection, selectionArgs);
            notifyChangeAndSync(uri,false);
        } else {
            // Notes without a Drive ID are removed right away; the remaining ones are only
            // flagged as deleted.
            SelectionBuilder builder = new SelectionBuilder();
            // Delete the notes that have no Drive ID.
            builder.add(selection, selectionArgs == null ? new String[0] : selectionArgs);
            // This hard delete must run before the update below. That way the update only touches
            // rows still present, and each row is counted once in the total.
            builder.add("drive_id IS NULL");
            nRowsAffected = helper.getWritableDatabase().delete
                    ("notes", builder.getSelection(), builder.getSelectionArgs());
            // Flag the remaining matching notes as deleted and not dirty. Notes flagged before are
            // left as they are and not counted again.
            ContentValues values = ContentValuesKt.contentValuesOf(
                    new Pair<>("dirty", false),
                    new Pair<>("deleted", true));
            SelectionBuilder remaining = notDeleted(selection, selectionArgs);

            nRowsAffected += helper.getWritableDatabase().update("notes",
                    values, remaining.getSelection(), remaining.getSelectionArgs());
            notifyChangeAndSync(uri, true);
        }
        return nRowsAffected;
    }

    @Override
    final public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        int nRowsAffected;
        if(uri.getBooleanQueryParameter("caller_is_worker", false)){
            nRowsAffected = helper.getWritableDatabase().update("notes",
                    values, selection, selectionArgs);
            notifyChangeAndSync(uri,false);
        } else {
            if(values != null) {
                // Any UI update marks the matching rows as changed. Rows flagged as deleted, which
                // UI queries hide, are left out, so they stay deleted.
                values.put("dirty", Boolean.TRUE);
            }
            if(values != null) {
                values.put("deleted",
                        Boolean.FALSE);
            }
            SelectionBuilder builder = notDeleted(selection, selectionArgs);
            nRowsAffected = helper.getWritableDatabase().update("notes",
                    values, builder.getSelection(), builder.getSelectionArgs());
            notifyChangeAndSync(uri, true);
        }
        return nRowsAffected;
    }

    /** The given selection narrowed to the notes that are not flagged as deleted. */
    private static SelectionBuilder notDeleted(@Nullable String selection, @Nullable String[] selectionArgs) {
        SelectionBuilder builder = new SelectionBuilder();
        builder.add(selection, selectionArgs == null ? new String[0] : selectionArgs);
        builder.add("deleted == 0");
        return builder;
    }

    // Notify the observers of data change, update the app widgets and schedule the sync
    // with the wearable devices. For changes not made by a worker, the Drive sync is
    // also started.
    public final void notifyChangeAndSync(Uri uri, boolean changeInUI){
        Context context = getContext();
        if(context == null){
            throw new IllegalStateException("Cannot find context from the provider.");
        }
        resolver.notifyChange(uri, null);
        NotepadAppWidgetProvider.updateAppWidgets(context);

        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(WearableWorker.class);
        // Worker changes enqueue the wearable sync with no delay.
        if(changeInUI) {
            // Delay the wearable sync a bit when the change does not come from a worker.
            builder.setInitialDelay(2750, TimeUnit.MILLISECONDS);
        }
        OneTimeWorkRequest request = builder.build();
        WorkManager
                .getInstance(context)
                .enqueueUniqueWork("wearable",
                        ExistingWorkPolicy.KEEP, request);
        if(changeInUI){
            // run the Drive service if a change was made in the notebook.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            Account accountObj = account == null ? null : account.getAccount();

            // Only run the Drive service if a valid account object exists and its scope also
            // contains the Drive AppData access scope.
            if(accountObj != null) {
                Set<Scope> scopes = account == null ? null : new HashSet<>(account.getGrantedScopes());
                // The granted scopes are compared by their scope string, so only this exact Drive
                // AppData scope enables the Drive sync.
                boolean hasDriveAccess = scopes != null && scopes.contains(new Scope(
                        "https://www.googleapis.com/auth/drive.appdata"));
                if(hasDriveAccess){
                    DriveWorker.Companion.enqueue(context, accountObj, true);
                }
            }
        }
    }
}
