/*
 * Supplies the fixed message that ErrorLoggingHandler logs with processing exceptions.
 */
package app.session.events

object EventProcessingErrorMessage : Function0<String> {
    override fun invoke(): String {
        return "Exception while processing events"
    }
}
