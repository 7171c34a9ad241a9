package common;

/**
 * Small string helpers.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * True for null or a zero-length string; a string of only whitespace counts as content.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
