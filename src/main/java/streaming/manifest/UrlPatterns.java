/*
 * Holds three regexes: the jsessionid value up to '?', each non-empty line that does not start
 * with '#', and the leading path up to the last '/' that comes before any ';' or '?'.
 */
package streaming.manifest;

import java.util.regex.Pattern;

public final class UrlPatterns {
    public static final Pattern SESSION_ID_PATTERN =
            Pattern.compile(";jsessionid=([^?]+)");
    public static final Pattern CONTENT_LINE_PATTERN =
            Pattern.compile("(?m)^([^#\\r\\n].*)$");
    public static final Pattern BASE_PATH_PATTERN =
            Pattern.compile("^([^;?]*/)");
}
