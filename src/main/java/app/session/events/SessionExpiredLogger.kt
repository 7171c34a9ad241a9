/*
 * Supplies the message logged when the stored session has already expired.
 */
package app.session.events

object SessionExpiredLogger : () -> String {
    override fun invoke(): String {
        return "SESSION: Refresh session id - expired"
    }
}
