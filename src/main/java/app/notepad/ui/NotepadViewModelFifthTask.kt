package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Hands every emitted notes value to updateNotes; returns only when the flow completes.
 */
internal suspend fun NotepadViewModelFifthTask(viewModel: NotepadViewModel): Unit =
    viewModel.notepadRepository.notes.collect { notes ->
      viewModel.updateNotes(notes)
    }
