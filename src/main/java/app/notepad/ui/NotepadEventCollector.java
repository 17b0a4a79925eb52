/*
 * One FlowCollector class serves several flows, and index picks how each value is handled. Index 0
 * expects an AppUpdateResult and swaps it into uiState. Indexes 3 and 4 expect an Integer and a
 * String, ignore them, and call loadNotes. Every other index expects Unit and goes through
 * emitEvent, where 1 and 2 call startObserving and all others call loadNotes. emit never suspends
 * and always returns Unit.
 */
package app.notepad.ui;

import com.talnodex.notepad.ui.NotepadViewModel;

/**
 * Collects flow values and forwards them to the view model
 */
public final class NotepadEventCollector implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * Fixed at construction. If the index does not match the flow's value type, the cast in emit
     * throws ClassCastException.
     */
    public final int index;
    public final NotepadViewModel viewModel;

    public NotepadEventCollector(NotepadViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    public final kotlin.Unit emitEvent() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.index;
        NotepadViewModel notepadViewModel = this.viewModel;
        // Indexes 0, 3 and 4 are never routed here by emit; if called directly, they fall to the
        // default branch.
        switch (i) {
            case 1:
                notepadViewModel.startObserving();
                return unit;
            case 2:
                notepadViewModel.startObserving();
                return unit;
            case 5:
                notepadViewModel.loadNotes();
                return unit;
            default:
                notepadViewModel.loadNotes();
                return unit;
        }
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit received;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.index;
        NotepadViewModel notepadViewModel = this.viewModel;
        switch (i) {
            case 0:
                com.google.android.play.core.ktx.AppUpdateResult inAppUpdate = (com.google.android.play.core.ktx.AppUpdateResult) obj;
                kotlinx.coroutines.flow.MutableStateFlow uiState = notepadViewModel.uiState;
                Object value;
                // Re-reads the value on each pass until uiState.compareAndSet accepts the new
                // state built from that exact value. Only inAppUpdate is replaced.
                do {
                    value = uiState.getValue();
                } while (!uiState.compareAndSet(value, NotepadUiState.copy$default((NotepadUiState) value, inAppUpdate, null, null, null, 14)));
                return unit;
            case 1:
                received = (kotlin.Unit) obj;
                emitEvent();
                return unit;
            case 2:
                received = (kotlin.Unit) obj;
                emitEvent();
                return unit;
            case 3:
                ((Number) obj).intValue();
                notepadViewModel.loadNotes();
                return unit;
            case 4:
                String str = (String) obj;
                notepadViewModel.loadNotes();
                return unit;
            case 5:
                received = (kotlin.Unit) obj;
                emitEvent();
                return unit;
            default:
                received = (kotlin.Unit) obj;
                emitEvent();
                return unit;
        }
    }
}
