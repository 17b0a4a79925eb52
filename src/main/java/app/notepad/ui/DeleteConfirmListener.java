package app.notepad.ui;

/**
 * Implemented by the fragment or activity that performs the deletion after DeleteConfirmDialog's
 * Delete button is pressed.
 */
public interface DeleteConfirmListener {
    /**
     * Gets called when user confirms deletion
     */
    void onDeleteConfirmed();
}
