package app.errorreporting

/**
 * DOT_MATCHES_ALL lets the trailing ".*" span newlines in the script.
 */
internal val SCRIPT_HEADER_REGEX = """/\*\! (.*?) \*/.*""".toRegex(RegexOption.DOT_MATCHES_ALL)
