package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Each selected category becomes a SelectCategory event; returns only when the flow completes.
 */
internal suspend fun NotepadViewModelThirdTask(viewModel: NotepadViewModel): Unit =
    viewModel.selectedCategory.collect { category ->
      viewModel.submitEvent(NotepadUiEvent.SelectCategory(category))
    }
