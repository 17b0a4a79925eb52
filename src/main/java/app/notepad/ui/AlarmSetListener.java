package app.notepad.ui;

/**
 * Takes the reminder time chosen in an {@link AlarmPickerDialog}.
 */
public interface AlarmSetListener {
    void setReminder(long time);
}
