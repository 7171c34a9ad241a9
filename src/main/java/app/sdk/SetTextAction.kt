/*
 * Sets the event tracker's title. The target must be a PageTrackerImpl, or the cast throws.
 */
package app.sdk

class SetTextAction(
    private val target: ThirdPartyUsageRecorder,
    private val text: String,
) : () -> Unit {

    override fun invoke() {
        (target as PageTrackerImpl).eventTracker.setTitle(text)
    }
}
