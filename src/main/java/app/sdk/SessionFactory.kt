/*
 * Builds an event tracker from a new session hosted by the SDK's tracker implementation, plus its
 * event store and logger.
 */
package app.sdk

import app.tracking.EventTracker

private class SessionFactory(
    private val sdk: Sdk,
) : Function0<EventTracker> {

    override fun invoke() = sdk.let { sdk ->
        EventTracker(
            trackerssession = TrackerSession(host = sdk.trackerImpl),
            eventstore = sdk.eventStore(),
            sdklogger = sdk.sdkLogger(),
        )
    }
}
