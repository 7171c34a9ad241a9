/*
 * Every hook suspends, so callers must invoke it from a coroutine; priority and expiry are
 * nullable, so an alias can be reported without them.
 */
package app.debug

import java.util.Date

/**
 * Takes what the SDK does, to add it to the debug log.
 */
internal interface DebugActionListener {
    suspend fun trackEvent(tag: String, aliases: List<String>)

    suspend fun publishIdentity(alias: String, tag: String, priority: Int?, serverResponse: ServerResponse)

    suspend fun trackAliases(aliases: List<String>)

    /**
     * Takes an ArrayList, as onEventsPublished does, rather than a read-only List.
     */
    suspend fun onEventsTracked(records: ArrayList<EventRecord>)

    suspend fun recordIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult,
    )

    suspend fun onEventsPublished(publishedEvents: ArrayList<EventData>)

    /** The stored events that failed to publish, with the error. */
    suspend fun recordPublishErrors(errors: List<EventPublishError>)

    /** The cohorts attached to an ad request of the named ad platform ("GAM", "Xandr"). */
    suspend fun recordTargeting(platform: String, targets: List<String>)

    /** Entries of an earlier log (the host's seed), newest first, added under the newer ones. */
    suspend fun seed(actions: List<DebugAction>)
}
