package logging;

/**
 * String building for messages.
 */
public final class Logger {
    private Logger() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
