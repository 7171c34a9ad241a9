package app.sdk

internal class StopTrackerAction(
    private val owner: VideoSdkHost,
    private val tracker: VideoTracker,
) : Function1<SdkComponents, Unit> {

    override fun invoke(instance: SdkComponents) {
        // Playback stop resumes settings before the session is closed.
        owner.settings.signalResume()
        tracker.session.stop()

        // Clears currentTracker only if it is still this session, so a newer tracker is never
        // cleared.
        synchronized(owner) {
            // The owner keeps the inner session as its current tracker
            if (tracker.session == owner.currentTracker) {
                owner.currentTracker = null
            }
        }
    }
}
