package app.notepad.ui;

/**
 * Implemented by the fragment or activity that receives the color picked in ColorPickerDialog.
 */
public interface ColorSelectedListener {
    /**
     * Gets called when a color is selected
     * @param color Selected color
     */
    void onColorSelected(int color);
}
