/*
 * Returns a fixed two-line notice that a new media tracker replaced the running one.
 */
package app.sdk

object TrackerStoppedMessage : () -> String {
    override fun invoke(): String {
        return """MediaTracker stopped due to creation of a new MediaTracker.
                         Welredor currently only supports a single active tracker instance.""".trimIndent()
    }
}
