package app.http

/**
 * Whether a request that failed with this HTTP status may succeed when sent again: a timeout, too
 * many requests, or a server error.
 */
fun isRetryableCode(code: Int): Boolean = code == 408 || code == 429 || code in 500..599
