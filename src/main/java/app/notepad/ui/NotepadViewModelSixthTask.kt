package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Passes every preferences emission to refreshPreferences; returns only when the flow completes.
 */
internal suspend fun NotepadViewModelSixthTask(viewModel: NotepadViewModel): Unit =
    viewModel.settingsRepository.changes.collect { preferences ->
      viewModel.refreshPreferences(preferences)
    }
