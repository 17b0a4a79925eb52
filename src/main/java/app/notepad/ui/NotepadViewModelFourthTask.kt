package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Forwards each query the flow emits as its own SearchChanged event, in order.
 */
internal suspend fun NotepadViewModelFourthTask(viewModel: NotepadViewModel): Unit =
    viewModel.searchQuery.collect { query ->
      viewModel.submitEvent(NotepadUiEvent.SearchChanged(query))
    }
