package app.notepad.ui

import com.talnodex.notepad.ui.NotepadViewModel

/**
 * Each selected category reloads the notes; returns only when the flow completes.
 */
internal class NotepadViewModelCategoryTask(val viewModel: NotepadViewModel, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit =
    viewModel.selectedCategory.collect(NotepadEventCollector(viewModel, 3))
}
