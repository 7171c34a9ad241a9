/*
 * Static helpers that turn attribute and header text into numbers, giving 0 or null instead of
 * throwing on bad input.
 */
package streaming.manifest;

/**
 * Number and time parsing for VAST and VMAP attributes and HTTP headers.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    /**
     * A VAST time ("HH:MM:SS" or "HH:MM:SS.mmm"; also "MM:SS" or plain seconds) in milliseconds.
     * Null or unreadable text gives 0. For example "00:01:05.250" gives 65250.
     */
    public static int parseTime(String text) {
        if (text == null) {
            return 0;
        }
        String[] parts = text.trim().split(":");
        // More than three fields cannot be hours, minutes and seconds, so text such as "1:2:3:4"
        // gives 0.
        if (parts.length > 3) {
            return 0;
        }
        double seconds = 0;
        try {
            for (String part : parts) {
                // Each field multiplies the running total by 60 and then adds itself. For example,
                // "01:05.5" gives 1*60+5.5 = 65.5 seconds, and an empty field fails the parse and
                // gives 0.
                seconds = seconds * 60 + Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        // Rounds to the nearest millisecond before narrowing to int, so 65.5 seconds gives 65500.
        return (int) Math.round(seconds * 1000);
    }

    /**
     * The integer in the text, or null when there is none.
     */
    public static Integer parseInt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
