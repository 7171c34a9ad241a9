package app.sdk

import app.lifecycle.ResourceHolder
import app.tracking.EventSender

/**
 * A host that also exposes the tracker, which EventTracker uses for each event.
 */
internal interface PageTrackerHost : CallbackHost, TrackingHost, SdkHost {
    fun getTracker2(): EventSender

    // The resource holder that each tracked event signals, and the callbacks waiting for the components.
    val settings: ResourceHolder
    val repository: SdkProvider

    fun reset()

    fun createSession(): TrackerSession

    override fun getCallbackList(): SdkProvider = repository

    override fun trackerDelegate(): TrackerDelegate = getTracker()

    override fun resourceHolder(): ResourceHolder = settings
}
