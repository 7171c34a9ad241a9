/*
 * Logs any processing error through the reporter's logger, paired with a fixed lazy message.
 */
package app.session.events

internal class ErrorLoggingHandler(
    private val errorReporter: EventErrorReporter
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        errorReporter.logger.error(
            error,
            EventProcessingErrorMessage
        )
    }
}
