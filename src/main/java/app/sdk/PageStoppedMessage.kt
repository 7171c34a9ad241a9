/*
 * Lazily builds the log text for a stopped page, including its id.
 */
package app.sdk

internal class PageStoppedMessage(
    private val tracker: PageTracker,
) : Function0<Any> {

    override fun invoke(): Any {
        return "Page stopped (id: ${tracker.pageId})"
    }
}
