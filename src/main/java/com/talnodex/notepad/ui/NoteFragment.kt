/*
 * Shows one note in an editor inside its host activity and keeps it in step with an
 * activity-scoped NoteViewModel. A coroutine started in onViewCreated collects the view model's
 * state and pushes the body, colour and reminder into the views, and it closes the activity once
 * the note is gone. Edits travel back through the TextWatcher callbacks, which forward to the view
 * model. Toolbar actions and dialog callbacks change the note by cancelling the pending saveJob,
 * writing one field into the mutable note values and calling save, and several then finish the
 * activity. Reminder setup runs through the exact-alarm and notification checks in
 * scheduleReminder, whose result launchers call it again on return.
 */
package com.talnodex.notepad.ui

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import androidx.core.app.AlarmManagerCompat
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import com.google.android.material.shape.MaterialShapeDrawable
import analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.talnodex.notepad.R
import app.billing.DriveNotesSync
import app.remote.NotepadScheduler
import kotlinx.coroutines.launch
import app.notepad.ui.BaseNoteFragment as BaseFragment
import app.notepad.ui.ColorPickerDialog as ColorPickerDialogFragment
import app.notepad.ui.AlarmPickerDialog as DatePickerDialogFragment
import app.notepad.ui.DetailsDialog as ItemsDialogFragment
import app.notepad.ui.ColorSelectedListener as OnColorSelectedListener
import app.notepad.ui.DeleteConfirmListener as OnDeleteConfirmedListener
import app.notepad.ui.AlarmSetListener as OnReminderSetListener
import app.notepad.ui.NoteActionClickListener
import app.notepad.ui.NoteStateListener
import work.system.DaoHelper
import settings.about.AppearanceSettings
import util.NullChecks
import util.applyWindowInsets
import java.util.Calendar
import javax.inject.Inject

/**
 * A fragment used to display a single note. A [NoteFragment] uses
 * [NoteViewModel] to display the note.
 */
class NoteFragment : BaseFragment(), MenuProvider, TextWatcher, OnColorSelectedListener,
    OnDeleteConfirmedListener, OnReminderSetListener {
    /**
     * Scoped to the host activity, so this fragment and the activity share one instance and it
     * outlives the fragment's view; state kept on it, such as savedViewState, survives the view
     * being rebuilt.
     */
    private val viewModel by activityViewModels<NoteViewModel>()

    /**
     * Supplies the text size applied to the body in onViewCreated.
     */
    @Inject
    lateinit var getTextSizeUseCase: AppearanceSettings

    /**
     * Supplies the typeface applied to the body in onViewCreated.
     */
    @Inject
    lateinit var getTypefaceUseCase: AppearanceSettings

    /**
     * Set in onViewCreated; because it is lateinit, reading it before then throws.
     */
    lateinit var bodyView: EditText
    /**
     * Shows either the reminder time or the add-reminder label, and takes the note colour through
     * applyColor.
     */
    private lateinit var reminderView: Chip

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started. On return from the exact-alarm settings screen, scheduleReminder is
     * retried only if the permission is now granted, so declining ends the flow quietly.
     */
    private val exactAlarmLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = requireContext()
                    .getSystemService(AlarmManager::class.java)!!
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && alarmManager.canScheduleExactAlarms()
                ) {
                    scheduleReminder()
                }
            }
        }

    /**
     * On return from the notification settings screen, scheduleReminder is retried only when
     * notifications are now enabled, and it checks the exact-alarm permission again from the
     * start.
     */
    private val notificationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (NotificationManagerCompat.from(requireContext())
                    .areNotificationsEnabled()
            ) {
                scheduleReminder()
            }
        }

    /**
     * Receives the document picked from the save-to item. A cancelled picker or a result without a
     * URI writes nothing; otherwise the view model writes to that URI.
     */
    private val saveToLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                viewModel.saveTo(uri)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar belongs to the activity rather than this fragment's view, so it is looked up
        // on the activity; tying the menu provider to viewLifecycleOwner removes the menu when the
        // view is destroyed.
        val toolbar = ActivityCompat.requireViewById<MaterialToolbar>(requireActivity(), R.id.toolbar)
        toolbar.addMenuProvider(this, viewLifecycleOwner)

        bodyView = ViewCompat.requireViewById(view, R.id.body)
        reminderView = ViewCompat.requireViewById(view, R.id.reminder)

        val textSize = getTextSizeUseCase.textSize
        val typeface = getTypefaceUseCase.typeface
        // The size is given in sp, so it scales with the user's font setting.
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        bodyView.setTypeface(typeface)
        // From here on, every edit in the body reaches the view model through the three
        // TextWatcher callbacks.
        bodyView.addTextChangedListener(this)

        reminderView.setOnClickListener(NoteActionClickListener(this, 0))
        reminderView.setOnCloseIconClickListener(NoteActionClickListener(this, 1))

        applyWindowInsets(view, 15)

        // Keeps the views in sync with the note held by the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            // A state with no note means the note is gone (deleted elsewhere), so the editor says
            // so and closes. A missing color or alarm counts as 0.
            viewModel.values.collect { state ->
                val note = state.note ?: run {
                    Toast.makeText(requireContext(), R.string.deleted, Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                    return@collect
                }
                val body = note.getAsString("body") ?: ""
                // The text is only replaced when it differs, since setText moves the cursor. The
                // watcher is taken off meanwhile: showing the stored text is not an edit, so it
                // neither marks the note modified nor adds an undo step.
                if (bodyView.text.toString() != body) {
                    bodyView.removeTextChangedListener(this@NoteFragment)
                    bodyView.setText(body)
                    bodyView.addTextChangedListener(this@NoteFragment)
                }
                // A missing colour becomes 0, which still goes through applyColor, so the previous
                // colour does not linger.
                applyColor(note.getAsInteger("color") ?: 0)
                // An alarm of 0 shows the add-reminder label with no close icon.
                updateReminderView(note.getAsLong("alarm") ?: 0L)
                // The menu is rebuilt on every state, so the archive, unarchive, trash, restore
                // and delete items follow the latest date_archived and date_trashed.
                toolbar.invalidateMenu()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, so returning to the note from another screen counts again.
        Analytics.getAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW,
            bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to "Note"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view state is kept by the view model rather than in the outgoing bundle.
        val model = viewModel
        // A fresh bundle is handed to NoteStateListener with 0 and then stored on the
        // activity-scoped view model, which outlives this view.
        val state = Bundle(0)
        NoteStateListener(this, 0).invoke(state)
        model.savedViewState = state
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val model = viewModel
        // The stored bundle goes back through NoteStateListener with 1 and is then cleared, so it
        // is applied once; when nothing was saved, null is passed on as is.
        NoteStateListener(this, 1).invoke(model.savedViewState)
        model.savedViewState = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the watcher added in onViewCreated, so later text changes on this view no
        // longer reach the view model.
        bodyView.removeTextChangedListener(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.fragment_note, menu)

        // Read from the current state without waiting. An absent note or field gives 0, which
        // means not archived or not trashed.
        val dateArchived = viewModel.values.value.note?.getAsLong("date_archived")
            ?: 0L
        val dateTrashed = viewModel.values.value.note?.getAsLong("date_trashed")
            ?: 0L

        // For example, an archived but untrashed note shows unarchive and move to trash. A trashed
        // note shows only restore and delete, whatever date_archived holds. A note that is neither
        // shows archive and move to trash.
        menu.findItem(R.id.archive).isVisible = dateArchived == 0L
                && dateTrashed == 0L
        menu.findItem(R.id.unarchive).isVisible = dateArchived != 0L && dateTrashed == 0L
        menu.findItem(R.id.move_to_trash).isVisible = dateTrashed == 0L
        menu.findItem(R.id.restore_from_trash).isVisible = dateTrashed != 0L
        menu.findItem(R.id.delete).isVisible = dateTrashed != 0L
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when {
            menuItem.itemId == R.id.undo -> {
                // Pops the newest snapshot and puts back its text and selection. The restoring
                // flag stays set only while the snapshot is applied, and it is cleared even when
                // the stack is empty and nothing changes.
                val history = viewModel.textWatcherDelegate
                history.restoring = true
                val snapshot = history.undoStack.removeLastOrNull()
                if (snapshot != null) {
                    bodyView.setText(snapshot.text)
                    bodyView.setSelection(snapshot.selectionStart, snapshot.selectionEnd)
                }
                history.restoring = false
            }
            menuItem.itemId == R.id.redo -> {
                val history = viewModel.textWatcherDelegate
                // This mirrors undo, using the redo stack and the coalescing flag.
                history.coalescing = true
                val snapshot = history.redoStack.removeLastOrNull()
                if (snapshot != null) {
                    bodyView.setText(snapshot.text)
                    bodyView.setSelection(snapshot.selectionStart, snapshot.selectionEnd)
                }
                history.coalescing = false
            }
            // The fragment implements the colour listener, whose onColorSelected stores the
            // choice.
            menuItem.itemId == R.id.color -> ColorPickerDialogFragment()
                .show(childFragmentManager, null)
            // Like the other state changes below, any pending save is cancelled, the new value is
            // written straight into the note values and save runs at once, all before the activity
            // finishes. With no note, the put is skipped but save is still called.
            menuItem.itemId == R.id.archive -> {
                val activity = requireActivity()
                val model = viewModel
                val time = System.currentTimeMillis()
                model.saveJob?.cancel()
                model.mutableValues.value.note?.put("date_archived", time)
                model.save()
                // A quantity of 1 with a format argument of 1 picks the single-note wording of the
                // plural.
                Toast.makeText(
                    activity, resources.getQuantityString(
                        R.plurals.archived,
                        1,
                        1
                    ),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
            menuItem.itemId == R.id.unarchive -> {
                val activity = requireActivity()
                val model = viewModel
                model.saveJob?.cancel()
                // 0 clears the archive date, which onCreateMenu then reads as not archived.
                model.mutableValues.value.note?.put("date_archived", 0L)
                model.save()
                Toast.makeText(
                    activity,
                    resources.getQuantityString(R.plurals.unarchived,
                        1, 1),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
            menuItem.itemId == R.id.move_to_trash -> {
                val activity = requireActivity()
                val model = viewModel
                val time = System.currentTimeMillis()
                model.saveJob?.cancel()
                model.mutableValues.value.note?.put("date_trashed", time)
                model.save()
                // The same timestamp stored on the note goes to NotepadScheduler.scheduleDeletions
                // for this id.
                val id = model.noteId.value
                NotepadScheduler.scheduleDeletions(model.context, time, id)
                Toast.makeText(
                    activity,
                    resources.getQuantityString(R.plurals.moved_to_trash,
                        1, 1),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
            menuItem.itemId == R.id.restore_from_trash -> {
                val activity = requireActivity()
                val model = viewModel
                model.saveJob?.cancel()
                model.mutableValues.value.note?.put("date_trashed", 0L)
                model.save()
                val id = model.noteId.value
                // 0 is written to date_trashed and the same 0 goes to scheduleDeletions for this
                // id.
                NotepadScheduler.scheduleDeletions(model.context, 0L, id)
                Toast.makeText(
                    activity,
                    resources.getQuantityString(R.plurals.restored_from_trash,
                        1, 1),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
            // Visible only for trashed notes; the fragment implements the delete-confirm listener,
            // whose onDeleteConfirmed removes the row.
            menuItem.itemId == R.id.delete -> NotepadScheduler.newCountFragment(1)
                .show(childFragmentManager, null)
            menuItem.itemId == R.id.share -> {
                val subject = resources.getString(R.string.note)
                // Shares the stored body from the view model's current state rather than the
                // EditText; a missing note shares an empty text.
                val body =
                    viewModel.values.value.note?.getAsString(
                        "body") ?: ""

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, body)
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                // Any failure to start the chooser is recorded and reported with the single
                // transaction-too-large message.
                try {
                    startActivity(Intent.createChooser(intent, null), null)
                } catch (exception: Exception) {
                    NullChecks.getCrashlytics().recordException(exception)
                    Toast.makeText(requireContext(), R.string.transaction_too_large,
                        Toast.LENGTH_SHORT).show()
                }
            }
            menuItem.itemId == R.id.save_to -> {
                val title = resources.getString(R.string.note)
                // Asks the system document picker to create a plain-text file titled with the note
                // string; the picked URI comes back through saveToLauncher.
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    type = "text/plain"
                    addCategory(Intent.CATEGORY_OPENABLE)
                    putExtra(Intent.EXTRA_TITLE, title)
                }
                // When no activity handles the picker intent, the exception is recorded and a
                // toast is shown instead.
                try {
                    saveToLauncher.launch(intent, null)
                } catch (exception: Exception) {
                    NullChecks.getCrashlytics().recordException(exception)
                    Toast.makeText(requireContext(), R.string.activity_not_found,
                        Toast.LENGTH_SHORT).show()
                }
            }
            menuItem.itemId == R.id.details -> {
                val context = requireContext()
                // Absent dates become 0 and are still passed to l3_2.h and listed.
                val dateCreated =
                    viewModel.values.value.note?.getAsLong("date_created")
                        ?: 0L
                val dateModified =
                    viewModel.values.value.note?.getAsLong("date_modified")
                        ?: 0L

                val items = arrayOf(
                    context.getString(R.string.date_created, l3_2.h(context, dateCreated)),
                    context.getString(R.string.date_modified, l3_2.h(context, dateModified))
                )
                // Both lines go to the dialog as a string array under items.
                val bundle = bundleOf("items" to items)
                ItemsDialogFragment().apply {
                    arguments = bundle
                }.show(childFragmentManager, null)
            }
            else -> return false
        }
        // Every handled item returns true; unknown ids return false from the else branch, so other
        // menu providers can handle them.
        return true
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onColorSelected(color: Int) {
        val model = viewModel
        // The colour is written and saved at once, then applied directly, so the screen changes
        // before the new state is collected.
        model.saveJob?.cancel()
        model.mutableValues.value.note?.put("color", color)
        model.save()
        applyColor(color)

        // The colour is logged as unsigned hex; for example, 10 is logged as a and -1 as ffffffff.
        Analytics.getAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundleOf(
            FirebaseAnalytics.Param.CONTENT_TYPE to "color",
            FirebaseAnalytics.Param.ITEM_ID to Integer.toHexString(color)))
    }

    override fun onDeleteConfirmed() {
        val activity = requireActivity()
        val model = viewModel
        model.saveJob?.cancel()
        val id = model.noteId.value
        // The row is deleted by id before NotepadScheduler.scheduleDeletions is called with 0. The
        // pending saveJob is cancelled first.
        val selectionBuilder = DaoHelper(19, null)
        selectionBuilder.whereIds(id)
        // Both parts come from the builder after whereIds and may be null, and
        // DriveNotesSync.delete receives them as they are.
        val selection = selectionBuilder.toStringOrNull()
        val selectionArgs = selectionBuilder.toArrayOrNull()
        DriveNotesSync.delete(model.notepadRepository, selection, selectionArgs)
        NotepadScheduler.scheduleDeletions(model.context, 0L, id)
        activity.finish()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Each callback forwards unchanged; the view model sees every edit except the text set
        // while the collector has the watcher detached.
        viewModel.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable) {
        viewModel.afterTextChanged(s)
    }

    private fun saveViewState(state: Bundle) {
        // Saves the cursor range as two ints under the same keys that restoreViewState reads.
        state.putInt("selection_start", bodyView.selectionStart)
        state.putInt("selection_end", bodyView.selectionEnd)
    }

    private fun restoreViewState(state: Bundle?) {
        if (state == null) {
            return
        }
        // Offsets are clamped to the current text length because the text may have changed since
        // saving; for example, a saved range of 50 to 120 on text of length 80 becomes 50 to 80.
        // Missing keys read as 0.
        val length = bodyView.length()
        bodyView.setSelection(
            state.getInt("selection_start").coerceIn(0, length),
            state.getInt("selection_end").coerceIn(0, length)
        )
    }

    fun scheduleReminder() {
        // The checks run in order: exact-alarm permission, then notifications, then the picker.
        // Each missing permission sends the user to settings, and the launchers come back here on
        // return.
        val context = requireContext()
        val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
            ?: throw IllegalArgumentException()

        if (AlarmManagerCompat.canScheduleExactAlarms(alarmManager)) {
            NotificationManagerCompat.from(context).run {
                if (areNotificationsEnabled()) {
                    val calendar = Calendar.getInstance()
                    // A missing note or alarm falls back to DEFAULT_TIME. Since 0 means no
                    // reminder, the picker then starts at the current time with seconds and
                    // milliseconds cleared; for example, 10:42:37.512 becomes 10:42:00.000.
                    calendar.timeInMillis =
                        viewModel.values.value.note
                            ?.getAsLong("alarm") ?: DEFAULT_TIME.toLong()
                    if (calendar.timeInMillis == 0L) {
                        calendar.timeInMillis = System.currentTimeMillis()
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                    }
                    // The picker gets the start time under alarm; the fragment implements the
                    // reminder listener, whose setReminder stores the result.
                    val bundle = bundleOf("alarm" to calendar.timeInMillis)
                    DatePickerDialogFragment().apply {
                        arguments = bundle
                    }.show(childFragmentManager, null)
                } else {
                    // From API 26 the app's notification settings page opens directly; older
                    // versions get the general app details screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationSettingsLauncher.launch(Intent(
                            Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        })
                    } else {
                        notificationSettingsLauncher.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:${context.packageName}")))
                    }
                }
            }
        } else {
            // API 31 added a dedicated exact-alarm screen; below it, the app details screen is
            // used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                exactAlarmLauncher.launch(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:${context.packageName}")))
            } else {
                exactAlarmLauncher.launch(Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${context.packageName}")))
            }
        }
    }

    fun applyColor(color: Int) {
        val activity = requireActivity()
        val toolbar = ActivityCompat.requireViewById<MaterialToolbar>(activity, R.id.toolbar)
        // Requires the toolbar's parent to be an AppBarLayout with a MaterialShapeDrawable
        // background; otherwise these casts throw.
        val backgroundShape =
            (toolbar.parent as AppBarLayout).background as MaterialShapeDrawable

        // The stored int passes through e_2.f, and its result is the colour shown, not the stored
        // value itself.
        @ColorInt val noteColor = e_2.f(activity, color)
        // The window, the app bar shape and the reminder chip all take the same colour, so the
        // note fills the screen.
        activity.window.setBackgroundDrawable(ColorDrawable(noteColor))
        backgroundShape.fillColor = ColorStateList.valueOf(noteColor)
        reminderView.chipBackgroundColor = ColorStateList.valueOf(noteColor)
    }

    /**
     * Called with the picked time. It stores and saves the time, schedules a notification for this
     * note id at that time, and updates the chip at once instead of waiting for the state flow.
     */
    override fun setReminder(time: Long) {
        val model = viewModel
        model.saveJob?.cancel()
        model.mutableValues.value.note?.put("alarm", time)
        model.save()
        val id = model.noteId.value
        NotepadScheduler.scheduleNotifications(model.context, time, id)
        updateReminderView(time)
    }

    fun updateReminderView(time: Long) {
        // 0 means no reminder and shows the add label with the close icon hidden; any other value
        // becomes the chip text through l3_2.h.
        if (time != 0L) {
            reminderView.text = l3_2.h(requireContext(), time)
            reminderView.isCloseIconVisible = true
        } else {
            reminderView.setText(R.string.reminder_add)
            reminderView.isCloseIconVisible = false
        }
    }

    companion object {
        /**
         * Fallback alarm time in scheduleReminder; because it is 0, the current time is used there
         * instead.
         */
        const val DEFAULT_TIME = 0
    }
}
