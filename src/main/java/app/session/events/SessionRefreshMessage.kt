/*
 * Supplies the fixed log line for a session id refresh on user change.
 */
package app.session.events

internal object SessionRefreshMessage : Function0<String> {
    override fun invoke(): String {
        return "SESSION: Refresh session id - user change"
    }
}
