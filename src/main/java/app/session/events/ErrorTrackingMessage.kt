/*
 * Supplies a fixed log message text as a lazy function.
 */
package app.session.events

object ErrorTrackingMessage : Function0<String> {
    override fun invoke(): String {
        return "Error tracking events"
    }
}
