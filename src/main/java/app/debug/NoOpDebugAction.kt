/*
 * Implements the recorder interface by discarding everything: each call returns Unit at once and
 * nothing is stored or emitted.
 */
package app.debug

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Parameters exist only to satisfy the interface, hence the suppression.
 */
@Suppress("UNUSED_PARAMETER")
internal class NoOpDebugAction : DebugActionRecorder {
    /**
     * Collectors get a flow that completes immediately without emitting any snapshot.
     */
    override val events: Flow<List<DebugAction>> = emptyFlow()

    override suspend fun trackEvent(tag: String, aliases: List<String>) = Unit

    override suspend fun publishIdentity(
        alias: String,
        tag: String,
        priority: Int?,
        serverResponse: ServerResponse,
    ) = Unit

    override suspend fun trackAliases(aliases: List<String>) = Unit

    override suspend fun onEventsTracked(records: ArrayList<EventRecord>) = Unit

    override suspend fun recordIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult,
    ) = Unit

    override suspend fun onEventsPublished(publishedEvents: ArrayList<EventData>) = Unit

    override suspend fun recordPublishErrors(errors: List<EventPublishError>) = Unit

    override suspend fun recordTargeting(platform: String, targets: List<String>) = Unit

    /**
     * Seeded actions are dropped as well, so nothing is ever replayed.
     */
    override suspend fun seed(actions: List<DebugAction>) = Unit
}
