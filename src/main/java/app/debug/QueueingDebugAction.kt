/*
 * Records debug actions in an in-memory deque, newest first, and after each change sends a full
 * copy of the deque to a channel that collectors read as the events flow. Each recording method
 * either builds one action stamped with the injected clock or forwards given records one at a
 * time, all through addToQueue. The deque is locked only while it is changed and copied; the send
 * runs outside the lock, so concurrent callers may deliver snapshots out of order.
 */
package app.debug

import java.util.Date
import app.sdk.CurrentMillisProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class QueueingDebugAction(
    buffered: Boolean = false,
    private val currentTimeFunc: CurrentMillisProvider,
) : DebugActionRecorder {

    private val queue = ArrayDeque<DebugAction>()
    /**
     * Buffered keeps up to 500 unread snapshots and discards the oldest when full; unbuffered uses
     * the default rendezvous capacity, which with DROP_OLDEST keeps only the latest unread one;
     * either way send never suspends.
     */
    private val channel: Channel<List<DebugAction>> = if (buffered) {
        Channel(
            capacity = 500,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    } else {
        Channel(
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }
    /**
     * receiveAsFlow shares one channel, so with several collectors each snapshot reaches only one
     * of them.
     */
    override val events: Flow<List<DebugAction>> = channel.receiveAsFlow()

    override suspend fun trackEvent(tag: String, aliases: List<String>) = addToQueue(
        TrackedEvent(tag, aliases, Date(currentTimeFunc())),
    )

    override suspend fun publishIdentity(
        alias: String,
        tag: String,
        priority: Int?,
        serverResponse: ServerResponse,
    ) = addToQueue(IdentityPublished(tag, alias, priority, Date(currentTimeFunc()), serverResponse))

    override suspend fun trackAliases(aliases: List<String>) = addToQueue(
        AliasesPublished(aliases, Date(currentTimeFunc())),
    )

    /**
     * Each record gets its own snapshot: three records send three lists, an empty list sends none.
     */
    override suspend fun onEventsTracked(records: ArrayList<EventRecord>) = records.forEach { addToQueue(it) }

    override suspend fun recordIdentification(
        alias: String,
        tag: String,
        priority: Int?,
        expiry: Date?,
        insertionResult: Identification.InsertionResult,
    ) = addToQueue(
        Identification(
            tag = tag,
            alias = alias,
            expiry = expiry,
            priority = priority,
            time = Date(currentTimeFunc()),
            insertionResult = insertionResult,
        ),
    )

    override suspend fun onEventsPublished(publishedEvents: ArrayList<EventData>) = publishedEvents.forEach {
        addToQueue(it)
    }

    override suspend fun recordPublishErrors(errors: List<EventPublishError>) = errors.forEach {
        addToQueue(it)
    }

    override suspend fun recordTargeting(platform: String, targets: List<String>) = addToQueue(
        TargetingUpdated(platform, targets, Date(currentTimeFunc())),
    )

    /**
     * The seed goes to the tail, oldest entries last, so the newer entries stay at the head; one
     * snapshot is emitted for the whole seed, none for an empty one.
     */
    override suspend fun seed(actions: List<DebugAction>) {
        if (actions.isEmpty()) return
        val list = synchronized(queue) {
            queue.addAll(actions)
            queue.toList()
        }
        channel.send(list)
    }

    private suspend fun addToQueue(action: DebugAction) {
        // Copying inside the lock means later additions cannot change a list already sent.
        val list = synchronized(queue) {
            // Prepending keeps index 0 as the most recent action.
            queue.addFirst(action)
            queue.toList()
        }
        channel.send(list)
    }

    companion object
}
