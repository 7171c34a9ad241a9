/*
 * One call per error; the exception may be null for a report that has only a message.
 */
package app.errors

/**
 * Takes the SDK's errors that are not handed back to the host app, to record and send them to the
 * errors API (ErrorReporterImpl).
 */
interface ErrorReporter {
    fun report(message: String, exception: Throwable?)
}
