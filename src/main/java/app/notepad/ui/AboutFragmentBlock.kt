package app.notepad.ui

import com.talnodex.notepad.ui.AboutFragment
import com.talnodex.notepad.ui.AboutViewModel
import kotlinx.coroutines.flow.map

/**
 * Shows each purchase state of the About view model on the fragment's button; returns only when the
 * flow completes.
 */
internal suspend fun AboutFragmentBlock(fragment: AboutFragment) {
    (fragment.viewModel.value as AboutViewModel).state
        .map { (it as AboutUiState).inAppPurchase }
        .collect(UiStateCollector(0, fragment))
}
