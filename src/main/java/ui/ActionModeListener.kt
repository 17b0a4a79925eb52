package ui

import androidx.appcompat.view.ActionMode

/**
 * Told when a contextual action mode starts and ends.
 */
interface ActionModeListener {
    fun onActionModeCreated(mode: ActionMode)

    fun onActionModeDestroyed(mode: ActionMode)
}
