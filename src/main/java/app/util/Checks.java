/*
 * Static helpers that throw NullPointerException with a message naming the null parameter or
 * expression, plus a null-tolerant equality test.
 */
package app.util;

/**
 * Null checks and equality for the settings use cases.
 */
public final class Checks {
    /**
     * Private, so no instance is ever made.
     */
    private Checks() {
    }

    public static void checkNotNullParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Two nulls are equal and a null never equals a non-null; otherwise first.equals(second)
     * decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
