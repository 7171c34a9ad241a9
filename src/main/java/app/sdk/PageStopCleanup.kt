package app.sdk

private class PageStopCleanup(
    private val owner: PageTrackerHost,
    private val tracker: PageTracker,
) : Function1<SdkComponents, Unit> {

    override fun invoke(instance: SdkComponents) {
        // Resets the owner before closing, then clears closeable only if it still refers to this
        // tracker.
        TrackerResetter.reset(owner)
        tracker.session.close()

        synchronized(owner) {
            if (tracker == owner.closeable) {
                owner.closeable = null
            }
        }
    }
}
