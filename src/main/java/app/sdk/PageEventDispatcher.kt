/*
 * Sends one named event for a tracker, in this order: a log message is dispatched, resume is
 * signalled, then the event goes to the tracker's session.
 */
package app.sdk

import com.welredor.android.EventProperties

class PageEventDispatcher(
    private val tracker: VideoTracker,
    private val eventName: String,
    private val eventProperties: EventProperties?
) : (SdkComponents) -> Unit {
    override fun invoke(it: SdkComponents) {
        val id = tracker.trackerId
        // Throws ClassCastException when the tracker's owner is not a CreateTrackerDependencies.
        val c = tracker.owner as CreateTrackerDependencies
        val msg = VideoEventLogMessage(id, eventName, eventProperties)
        c.events.dispatch(null, msg)
        c.settings.signalResume()
        tracker.session.trackEvent(eventName, eventProperties)
    }
}
