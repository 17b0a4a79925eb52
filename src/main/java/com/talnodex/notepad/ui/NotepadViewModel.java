/*
 * Filters and loads notes for a list, keeping the selected category and search query in the
 * SavedStateHandle so both survive recreation. loadNotes turns the account, category and search
 * words into one query against DriveNotesSync and publishes the returned Cursor through uiState.
 * Archive, trash, restore and unarchive write a timestamp or zero into date_archived and
 * date_trashed for a set of ids, and loadNotes filters on those same columns, where zero means not
 * archived or not trashed. The constructor starts several coroutines in viewModelScope and then
 * loads once, so a cursor is published as soon as the view model exists.
 */
package com.talnodex.notepad.ui;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.MenuItem;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.core.content.ContentValuesKt;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talnodex.notepad.R;

import store.DataSource;
import appupdate.UpdateService;
import appupdate.UpdateTask;

import playcore.ServiceConnectionManager;

import kotlin.Pair;
import util.NullChecks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.billing.BillingRepository;
import app.billing.DataLoader;
import app.billing.DriveNotesSync;
import repository.ReviewRepository;
import app.billing.SettingsRepository;

import app.remote.NotepadScheduler;

import settings.about.SortOrderBuilder;

import app.notepad.ui.NotepadUiState;
import app.notepad.ui.NotepadViewModelUpdateEventsTask;
import app.notepad.ui.NotepadViewModelNotesTask;
import app.notepad.ui.NotepadViewModelFirstTask;
import app.notepad.ui.NotepadViewModelSearchTask;
import ui.NotepadViewModelInitTask;
import ui.NotepadViewModelObserveTask;
import app.notepad.ui.NotepadViewModelSecondTask;
import app.notepad.ui.NotepadViewModelSettingsTask;
import app.notepad.ui.NotepadViewModelCategoryTask;

import androidx.lifecycle.ViewModelKt;

import kotlin.sequences.SequencesKt;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyIterator;

import kotlin.ranges.IntRange;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.text.StringsKt;
import text.DelimitedRanges;
import text.StringSearch;

import work.system.DaoHelper;

public final class NotepadViewModel extends ViewModel {
    public final Context context;
    public final SavedStateHandle savedStateHandle;
    public final DataLoader appUpdateRepository;
    public final ReviewRepository reviewRepository;
    public final BillingRepository billingRepository;
    public final DriveNotesSync notepadRepository;
    public final SettingsRepository settingsRepository;
    public final SortOrderBuilder sortOrder;
    /**
     * Current category menu id, read from saved state key item_id and defaulting to R.id.notes;
     * selectMenuItem writes the same key, and loadNotes reads the latest value each time it runs.
     */
    public final StateFlow selectedCategory;
    /**
     * Search text from saved state key search_query, empty by default; loadNotes splits it into
     * words.
     */
    public final StateFlow searchQuery;
    /**
     * Starts with all four fields null; loadNotes replaces only the cursor field.
     */
    public final MutableStateFlow<NotepadUiState> uiState;

    /**
     * The same flow instance as selectedCategory, exposed under a second name.
     */
    public final StateFlow category;
    /**
     * Read-only view of uiState for observers.
     */
    public final StateFlow<NotepadUiState> uiStateFlow;

    /**
     * Error codes for the activity to show: those of the Drive sync.
     */
    public final kotlinx.coroutines.flow.SharedFlow<Integer> errors;

    public NotepadViewModel(Context context, SavedStateHandle savedStateHandle, DataLoader appUpdateRepository, ReviewRepository reviewRepository, BillingRepository billingRepository, DriveNotesSync notepadRepository, SettingsRepository settingsRepository, SortOrderBuilder sortOrderBuilder) {
        NullChecks.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        NullChecks.checkNotNullParameter(appUpdateRepository, "appUpdateRepository");
        NullChecks.checkNotNullParameter(reviewRepository, "reviewRepository");
        NullChecks.checkNotNullParameter(billingRepository, "billingRepository");
        NullChecks.checkNotNullParameter(notepadRepository, "notepadRepository");
        NullChecks.checkNotNullParameter(settingsRepository, "settingsRepository");

        this.context = context;
        this.savedStateHandle = savedStateHandle;
        this.appUpdateRepository = appUpdateRepository;
        this.reviewRepository = reviewRepository;
        this.billingRepository = billingRepository;
        this.notepadRepository = notepadRepository;
        this.errors = notepadRepository.getErrors();
        this.settingsRepository = settingsRepository;
        this.sortOrder = sortOrderBuilder;

        this.selectedCategory = savedStateHandle.getStateFlow("item_id", R.id.notes);
        this.searchQuery = savedStateHandle.getStateFlow("search_query", "");

        this.uiState = StateFlowKt.MutableStateFlow(new NotepadUiState(null,null,null,null));
        this.category = selectedCategory;
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);

        // The tasks are launched in this order, with startObserving between the second and the
        // category task; each runs in viewModelScope and is cancelled when the view model is
        // cleared.
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelUpdateEventsTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelInitTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelFirstTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelSecondTask(this, null), 3);
        this.startObserving();
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelCategoryTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelSearchTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelNotesTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelSettingsTask(this, null), 3);
        // Runs at the end of construction, after every field is set, so the first query uses the
        // default or restored category and query.
        this.loadNotes();
    }

    /**
     * Stamps date_archived with the current time for every given id, which moves those notes out
     * of the notes and reminders filters and into archives; date_trashed is left as it is, and
     * unarchive writes 0 to undo this.
     */
    public final void archive(long... ids) {
        NullChecks.checkNotNullParameter(ids, "ids");
        long currentTimeMillis = System.currentTimeMillis();

        ContentValues contentValues = ContentValuesKt.contentValuesOf(new Pair[]{new Pair("date_archived", currentTimeMillis)});

        DaoHelper daoHelper = new DaoHelper(19, null);
        daoHelper.whereIds(Arrays.copyOf(ids, ids.length));

        String selection = daoHelper.toStringOrNull();
        String[] selectionArgs = daoHelper.toArrayOrNull();
        DriveNotesSync.update(notepadRepository, contentValues, selection, selectionArgs);
    }

    /**
     * With no service connection the task comes from UpdateService.unavailableTask; otherwise an
     * UpdateTask that wraps a second UpdateTask is posted to the connection's handler, and the
     * task is taken from a fresh TaskCompletionSource. The resulting Task is only checked for
     * null, and it is neither awaited nor returned.
     */
    public final void completeAppUpdate() {
        DataSource updateManager = appUpdateRepository.getSource();
        String packageName = updateManager.context.getPackageName();
        UpdateService service = updateManager.service;
        ServiceConnectionManager connection = service.connection;
        Task task;
        if (connection == null) {
            task = UpdateService.unavailableTask();
        } else {
            UpdateService.logger.log("completeUpdate(%s)", packageName);
            TaskCompletionSource taskSource = new TaskCompletionSource();
            UpdateTask updateTask = new UpdateTask(service, taskSource, taskSource, packageName, 1);
            UpdateTask postedTask = new UpdateTask(connection, taskSource, taskSource, updateTask, 2);
            connection.getHandler().post(postedTask);
            task = taskSource.getTask();
        }

        NullChecks.checkNotNullExpressionValue(task, "completeUpdate(...)");
    }

    /** Asks Play for the review card; its outcome is not awaited. */
    public final void launchReviewFlow(android.app.Activity activity, j6.b_2 reviewInfo) {
        reviewRepository.launchReviewFlow(activity, reviewInfo);
    }

    /** Asks Play to start the update; its progress comes back through the update events. */
    public final void startUpdateFlow(android.app.Activity activity, com.google.android.play.core.appupdate.AppUpdateInfo info, com.google.android.play.core.appupdate.AppUpdateOptions options) {
        appUpdateRepository.getSource().startUpdateFlow(info, activity, options);
    }

    /**
     * Each call launches one more observe coroutine; the constructor calls it once.
     */
    public final void startObserving() {
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new NotepadViewModelObserveTask(this, null), 3);
    }

    /**
     * Category ids map as follows: notes is neither archived nor trashed; reminders is the same
     * plus a nonzero alarm; archives is archived but not trashed; trash is any trashed note. Any
     * other id adds no category clause, so every note of the account that matches the search words
     * is returned.
     */
    public final void loadNotes() {
        int categoryId = ((Number) selectedCategory.getValue()).intValue();
        String queryText = (String)searchQuery.getValue();

        Integer selectedId = categoryId;
        // Only the id, body, color and alarm columns are requested.
        String[] projection = new String[]{"_id", "body", "color", "alarm"};
        // When there is no last signed-in account, whereAccount receives a null Account.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        List list = null;
        Account account = googleSignInAccount != null ? googleSignInAccount.getAccount() : null;

        DaoHelper daoHelper = new DaoHelper(19, null);
        daoHelper.whereAccount(account);
        if (selectedId != null && selectedId == R.id.notes) {
            daoHelper.addSelection("date_archived == 0 AND date_trashed == 0");
        } else {
            if (selectedId != null && selectedId == R.id.reminders) {
                daoHelper.addSelection("date_archived == 0 AND date_trashed == 0 AND alarm != 0");
            } else {
                if (selectedId != null && selectedId == R.id.archives) {
                    daoHelper.addSelection("date_archived != 0 AND date_trashed == 0");
                } else {
                    if (selectedId != null && selectedId == R.id.trash) {
                        daoHelper.addSelection("date_trashed != 0");
                    }
                }
            }
        }

        // Splits the search query on spaces; every word must occur in the body.
        if (queryText != null) {
            String[] delimiters = new String[]{" "};
            String delimiter = delimiters[0];
            // The delimiter here is the constant single space, so its length is 1.
            if (delimiter.length() != 0) {
                StringsKt.requireNonNegativeLimit(0);
                int index = StringsKt.indexOf(queryText, delimiter, 0, false);
                if (index != -1) {
                    ArrayList words = new ArrayList(10);
                    int start = 0;

                    // Example: "red  pen" with two spaces yields "red", "", "pen"; leading,
                    // trailing or doubled spaces each produce an empty word.
                    do {
                        words.add(queryText.subSequence(start, index).toString());
                        start = delimiter.length() + index;
                        index = StringsKt.indexOf(queryText, delimiter, start, false);
                    } while (index != -1);

                    // The text after the last space is the final word, and it is empty if the
                    // query ends with a space.
                    words.add(queryText.subSequence(start, queryText.length()).toString());
                    list = words;
                } else {
                    // With no space the whole query is one word, so an empty query becomes the
                    // single word "".
                    list = NullChecks.listOf(queryText.toString());
                }
            } else {
                DelimitedRanges ranges = StringSearch.rangesDelimitedBy(queryText, delimiters, false, 0);
                Iterable rangeIterable = SequencesKt.asIterable(ranges);
                ArrayList words = new ArrayList(CollectionsKt.collectionSizeOrDefault(rangeIterable, 10));
                list = words;

                for (IntRange range : (Iterable<IntRange>) rangeIterable) {
                    words.add(StringsKt.substring(queryText, range));
                }
            }
        }

        Iterator iterator = list == null ? EmptyIterator.INSTANCE : list.iterator();

        while (iterator.hasNext()) {
            String word = (String) iterator.next();
            // The word is a bound argument wrapped in %, so it matches anywhere in the body,
            // ignoring ASCII case. An empty word gives "%%", which matches any non-null body and
            // adds no real restriction.
            daoHelper.addSelection("body LIKE ? COLLATE NOCASE", "%" + word + "%");
        }

        // The ORDER BY text comes from sortOrder.
        String orderBy = sortOrder.buildOrderClause();
        String selection = daoHelper.toStringOrNull();
        String[] selectionArgs = daoHelper.toArrayOrNull();

        Cursor cursor = DriveNotesSync.query(notepadRepository, projection, selection, selectionArgs, orderBy);

        MutableStateFlow state;
        Object current;
        // This is a compare-and-set loop: it rereads uiState and retries if another writer changed
        // the state between the read and the set. Mask 7 in copy$default keeps the first three
        // fields from current and replaces only the fourth with the new cursor.
        do {
            state = uiState;
            current = state.getValue();
        }

        while (!state.compareAndSet(current, NotepadUiState.copy$default((NotepadUiState) current, null, null, null, cursor, 7)));
    }

    /**
     * Stamps date_trashed with a single timestamp and passes that same value and the ids to
     * NotepadScheduler.scheduleDeletions. date_archived is kept, and because every other category
     * requires date_trashed == 0, trashed notes appear only under trash.
     */
    public final void trash(long... ids) {
        NullChecks.checkNotNullParameter(ids, "ids");
        long timestamp = System.currentTimeMillis();
        ContentValues values = ContentValuesKt.contentValuesOf(new Pair[]{new Pair("date_trashed", timestamp)});
        DaoHelper daoHelper = new DaoHelper(19, null);
        daoHelper.whereIds(Arrays.copyOf(ids, ids.length));
        String selection = daoHelper.toStringOrNull();
        String[] selectionArgs = daoHelper.toArrayOrNull();
        DriveNotesSync.update(notepadRepository, values, selection, selectionArgs);

        NotepadScheduler.scheduleDeletions(context, timestamp, Arrays.copyOf(ids, ids.length));
    }

    /**
     * Clears date_trashed to 0 and calls scheduleDeletions with 0 where trash passes the trash
     * time. A note that was archived before it was trashed returns to archives, because
     * date_archived was never cleared.
     */
    public final void restore(long... ids) {
        NullChecks.checkNotNullParameter(ids, "ids");

        ContentValues contentValues =  ContentValuesKt.contentValuesOf(new Pair[]{new Pair("date_trashed", 0L)});

        DaoHelper daoHelper = new DaoHelper(19, null);
        daoHelper.whereIds(Arrays.copyOf(ids, ids.length));

        String selection = daoHelper.toStringOrNull();
        String[] selectionArgs = daoHelper.toArrayOrNull();
        DriveNotesSync.update(notepadRepository, contentValues, selection, selectionArgs);

        NotepadScheduler.scheduleDeletions(context, 0L, Arrays.copyOf(ids, ids.length));
    }

    /**
     * Stores the item id under item_id, the key that selectedCategory reads.
     */
    public final void selectMenuItem(MenuItem item) {
        NullChecks.checkNotNullParameter(item, "item");
        this.savedStateHandle.set("item_id", item.getItemId());
    }

    /**
     * Every note whose account name and type are both null is
     * assigned to the given account. A null account throws NullPointerException at account.name.
     */
    public final void assignUnownedNotes(Account account) {
        ContentValues values = ContentValuesKt.contentValuesOf(new Pair[]{new Pair("account_name", account.name), new Pair("account_type", account.type)});
        DriveNotesSync.update(notepadRepository,
                values,
                "account_name IS NULL AND account_type IS NULL", null);
    }

    /**
     * Writes 0 into date_archived, the value loadNotes treats as not archived.
     */
    public final void unarchive(long... ids) {
        NullChecks.checkNotNullParameter(ids, "ids");
        ContentValues contentValues = ContentValuesKt.contentValuesOf(new Pair[]{new Pair("date_archived", 0L)});
        DaoHelper daoHelper = new DaoHelper(19, null);
        daoHelper.whereIds(Arrays.copyOf(ids, ids.length));

        String selection = daoHelper.toStringOrNull();
        String[] selectionArgs = daoHelper.toArrayOrNull();

        DriveNotesSync.update(notepadRepository, contentValues, selection, selectionArgs);
    }
}
