/*
 * Builds the warning text for a page tracker closed because a newer tracker replaced it.
 */
package app.sdk

internal object PageTrackerClosedMessage : Function0<String> {
    override fun invoke(): String {
        return "PageTracker closed due to creation of a new PageTracker.\n" +
                "                         Welredor currently only supports a single active tracker instance."
    }
}
