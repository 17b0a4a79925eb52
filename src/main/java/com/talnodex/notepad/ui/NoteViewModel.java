package com.talnodex.notepad.ui;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContentValuesKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talnodex.notepad.R;

import app.billing.DriveNotesSync;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.notepad.ui.NoteUiState;
import app.notepad.ui.NoteViewModelDelayTask;
import app.notepad.ui.UndoRedoWatcher;

import util.NullChecks;

import work.system.DaoHelper;

/**
 * Edits one note held as ContentValues inside a state flow. The constructor loads the row whose id
 * is in saved state, or builds defaults when there is no id. As a TextWatcher it writes each
 * edit's body and modification time into those values in place, cancels any pending save, and
 * launches a new delayed save on the application scope. save updates the row by id; when no row
 * matched, it inserts one and stores the new id back in saved state.
 */
public final class NoteViewModel extends ViewModel implements TextWatcher {
    public final Context context;

    public final SavedStateHandle savedStateHandle;

    public final DriveNotesSync notepadRepository;

    public final CoroutineScope applicationScope;

    /**
     * Backed by the "id" saved-state key and defaulting to UNSET. Setting that key in save changes
     * what this flow returns.
     */
    public final StateFlow<Long> noteId;
    public final MutableStateFlow<NoteUiState> mutableValues;
    public final StateFlow<NoteUiState> values;

    /**
     * Receives the before and after text callbacks that this class forwards to it.
     */
    public final UndoRedoWatcher textWatcherDelegate;
    /**
     * Holds only the latest save job; each new edit cancels it before starting another.
     */
    public Job saveJob;
    public Bundle savedViewState;

    public NoteViewModel(Context context, SavedStateHandle savedStateHandle, DriveNotesSync notepadRepository, CoroutineScope applicationScope) {
        super();

        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(notepadRepository, "notepadRepository");
        Intrinsics.checkNotNullParameter(applicationScope, "applicationScope");

        this.context = context;

        this.savedStateHandle = savedStateHandle;

        this.notepadRepository = notepadRepository;

        this.applicationScope = applicationScope;

        this.noteId = savedStateHandle.getStateFlow("id", UNSET);

        MutableStateFlow<NoteUiState> mutableValues = StateFlowKt.MutableStateFlow(new NoteUiState(null));
        this.mutableValues = mutableValues;
        this.values = FlowKt.asStateFlow(mutableValues);

        this.textWatcherDelegate = new UndoRedoWatcher();

        final ContentValues values;

        // Read once here. The state is built from this id and is not rebuilt if the id later
        // changes.
        long noteId = this.noteId.getValue();

        // A new note gets an empty body, the default color, zeros for alarm, archive and trash,
        // and created equal to modified equal to now. Its account is the last signed-in Google
        // account, or null. Nothing is stored until save runs.
        if (noteId == UNSET) {
            final int color = context.getColor(R.color.default_color);
            final long dateTime = System.currentTimeMillis();

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            final Account systemAccount;

            if (account != null) {
                systemAccount = account.getAccount();
            } else {
                systemAccount = null;
            }

            values = ContentValuesKt.contentValuesOf(new Pair[]{
                    TuplesKt.to("body", ""),
                    TuplesKt.to("color", color),
                    TuplesKt.to("alarm", 0L),
                    TuplesKt.to("date_created", dateTime),
                    TuplesKt.to("date_modified", dateTime),
                    TuplesKt.to("date_archived", 0L),
                    TuplesKt.to("date_trashed", 0L),
                    TuplesKt.to("account_name", (systemAccount != null ? systemAccount.name : null)),
                    TuplesKt.to("account_type", (systemAccount != null ? systemAccount.type : null))
            });
        } else {
            final Cursor cursor;
            final String[] projection = {
                    "body",
                    "color",
                    "alarm",
                    "date_created",
                    "date_modified",
                    "date_archived",
                    "date_trashed",
                    "account_name",
                    "account_type"
            };

            // Selects only the note with this id; save uses the same kind of selection.
            DaoHelper helper = new DaoHelper(19, null).whereIds(noteId);

            cursor = DriveNotesSync.query(notepadRepository, projection, helper.toStringOrNull(), helper.toArrayOrNull(), null);

            // If no row has this id, the state holds null note values, and the edit methods then
            // skip their puts.
            if (cursor.moveToFirst()) {
                values = ContentValuesKt.contentValuesOf(new Pair[]{
                        TuplesKt.to("body", cursor.getString(cursor.getColumnIndexOrThrow("body"))),
                        TuplesKt.to("color", cursor.getInt(cursor.getColumnIndexOrThrow("color"))),
                        TuplesKt.to("alarm", cursor.getLong(cursor.getColumnIndexOrThrow("alarm"))),
                        TuplesKt.to("date_created", cursor.getLong(cursor.getColumnIndexOrThrow("date_created"))),
                        TuplesKt.to("date_modified", cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"))),
                        TuplesKt.to("date_archived", cursor.getLong(cursor.getColumnIndexOrThrow("date_archived"))),
                        TuplesKt.to("date_trashed", cursor.getLong(cursor.getColumnIndexOrThrow("date_trashed"))),
                        TuplesKt.to("account_name", cursor.getString(cursor.getColumnIndexOrThrow("account_name"))),
                        TuplesKt.to("account_type", cursor.getString(cursor.getColumnIndexOrThrow("account_type")))
                });
            } else {
                values = null;
            }

            // Closed after one row is read; the values copied out no longer depend on the cursor.
            cursor.close();
        }

        NoteUiState expect;

        // Retries until the new state is in place, whatever another thread stored meanwhile, so
        // the effect is an unconditional set.
        do {
            expect = this.mutableValues.getValue();
        } while (!this.mutableValues.compareAndSet(expect, new NoteUiState(values)));
    }

    /**
     * Only forwards to the delegate; the text itself is not recorded until afterTextChanged.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");

        textWatcherDelegate.beforeTextChanged(s, start, count, after);
    }

    /**
     * Does nothing beyond the null check; the body is read in afterTextChanged once the change is
     * complete.
     */
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    public final void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");

        String body = s.toString();
        long dateTime = System.currentTimeMillis();

        // Cancelling first means that after several quick keystrokes only the last launched job
        // can still save. For example, three keystrokes cancel the first two jobs.
        Job job = saveJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        ContentValues values;

        // The put changes the ContentValues object the state already holds, so the flow emits no
        // new value.
        if ((values = mutableValues.getValue().note) != null)
            values.put("body", body);

        if ((values = mutableValues.getValue().note) != null)
            values.put("date_modified", dateTime);

        // Launched on the application scope, so the job is not cancelled together with this view
        // model; onCleared handles that case.
        NoteViewModelDelayTask task = new NoteViewModelDelayTask(this, null);
        saveJob = NullChecks.launch(applicationScope, null, task, 3);

        // Forwarded last, after the new body and time are recorded.
        textWatcherDelegate.afterTextChanged(s);
    }

    @Override
    public final void onCleared() {
        // Saves right away if a delayed save is still pending.
        Job job = saveJob;
        // isActive is false once the job has finished or been cancelled, so a save that already
        // completed is not repeated here.
        if (job != null ? job.isActive() : false) {
            // Cancel the pending save.
            Job pendingJob = saveJob;
            if (pendingJob != null) {
                pendingJob.cancel((CancellationException) null);
            }

            // Save the values now.
            save();
        }
    }

    /**
     * Saves the values specified by the UI state.
     */
    public final void save() {
        // For a note that was never stored, this is UNSET (-1), which matches no row.
        long noteId = this.noteId.getValue();

        DaoHelper helper = new DaoHelper(19, null);
        helper.whereIds(noteId);

        // Example: a new note with id -1 updates 0 rows, so it is inserted and its id stored. The
        // next save finds that id and updates 1 row.
        int count = DriveNotesSync.update(notepadRepository, this.mutableValues.getValue().note, helper.toStringOrNull(), helper.toArrayOrNull());
        if (count == 0) {
            Long insertedId = notepadRepository.database.insertLinked(this.mutableValues.getValue().note, false);

            // Writing the key updates noteId, so later saves target the inserted row instead of
            // inserting again.
            savedStateHandle.set("id", insertedId);
        }
    }

    /**
     * Replaces the body and saves at once on the caller's thread. Unlike afterTextChanged, it
     * leaves date_modified unchanged and starts no job.
     */
    public final void updateBody(String value) {
        Job job = saveJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        ContentValues values = mutableValues.getValue().note;
        if (values != null) {
            values.put("body", value);
        }

        save();
    }

    /**
     * Writes the body to the document at the uri, as UTF-8 text. A failure is recorded, not thrown.
     */
    public final void saveTo(Uri uri) {
        ContentValues values = mutableValues.getValue().note;
        // A null note exports an empty string.
        String body = values != null ? values.getAsString("body") : "";
        // try-with-resources closes the stream whether the write succeeds or throws. The catch
        // also covers exceptions from opening the uri.
        try (OutputStream stream = context.getContentResolver().openOutputStream(uri)) {
            stream.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (Exception exception) {
            NullChecks.getCrashlytics().recordException(exception);
        }
    }

    /**
     * Default for the "id" key, meaning the note has not been stored yet.
     */
    private static final long UNSET = -1L;
}
