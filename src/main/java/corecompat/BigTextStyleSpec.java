package corecompat;

/**
 * The expanded form of a notification: one long text.
 */
public final class BigTextStyleSpec {
    public CharSequence bigText;
}
