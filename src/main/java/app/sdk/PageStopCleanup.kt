/*
 * Resets the owner, closes the tracker's session, then clears the owner's closeable only while it
 * still points at this tracker.
 */
package app.sdk

internal class PageStopCleanup(
    private val owner: PageTrackerImpl,
    private val tracker: PageTracker,
) : Function1<SdkComponents, Unit> {

    override fun invoke(instance: SdkComponents) {
        TrackerResetter.reset(owner)
        tracker.session.close()

        synchronized(owner) {
            if (tracker == owner.closeable) {
                owner.closeable = null
            }
        }
    }
}
