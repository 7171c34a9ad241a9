/*
 * Supplies the message logged on renewal after an activity timeout.
 */
package app.session.events

object SessionRefreshLogger : () -> String {
    override fun invoke(): String {
        return "SESSION: Refresh session id - activity timeout"
    }
}
