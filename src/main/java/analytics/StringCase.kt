package analytics

import java.util.Locale

/**
 * The default-locale lower-casing the media tracker (PlaybackEventTask) calls by its older name;
 * declared in this package, it is the one those calls reach instead of the standard library's
 * deprecated `toLowerCase()`.
 */
internal fun String.toLowerCase(): String = lowercase(Locale.getDefault())
