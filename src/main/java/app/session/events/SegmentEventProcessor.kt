/*
 * Keeps one user's segment set and publishes each new set, as user id plus segment strings, on a
 * relay that replays the latest value. The set is replaced from query states, or rebuilt by
 * applying stored SegmentEntry and SegmentExit events in time order. persistEvent instead diffs
 * each new query state against the held set and writes the entry and exit events to the DAO.
 * segments and currentUserId are shared by these paths, and every method touching them runs under
 * the instance lock, directly or through its caller.
 */
package app.session.events

import app.cache.event.EventEntity
import app.context.ClientContextProvider
import com.welredor.android.engine.model.segmentIds
import config.ConfigProvider
import app.logging.Logger2
import app.session.EngineStatesProvider
import app.cache.query.EventDao
import arrow.core.None
import arrow.core.Some
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import query.engine.QueryStates
import java.util.Date
import java.util.concurrent.TimeUnit.MILLISECONDS

internal class SegmentEventProcessor(
    private val eventDao: EventDao,
    private val sessionIdProvider: SessionIdProvider,
    val clientContextProvider: ClientContextProvider,
    private val configProvider: ConfigProvider,
    private val logger: Logger2
) : EventStore {

    /**
     * Segment ids held for currentUserId; for any other user both the event replay and the diff
     * start from empty.
     */
    private var segments: Set<Int> = emptySet()
    private var currentUserId: String? = null
    private val segmentStateRelay = io.reactivex.subjects.BehaviorSubject.create<Pair<String, Set<String>>>()

    @Synchronized
    override fun setUserSegments(userId: String, queryState: QueryStates) {
        log { "SegmentEventProcessor::initialiseWithUser($userId)" }
        // Replaces the held set outright, with no merge of earlier state.
        setSegmentState(userId, queryState.mapToSet())
    }

    /**
     * Stores the user's query states as the segment state (the name SyncStateHandler uses).
     */
    fun store(userId: String, queryState: QueryStates) = setUserSegments(userId, queryState)

    @Synchronized
    override fun subscribeEvents(userId: String, events: Sequence<EventEntity>) {
        log { "SegmentEventProcessor::processEvents($userId) - ${events.toList().size}" }
        // Same user and no events: the segment state stays as it is
        if (userId == currentUserId && events.toList().isEmpty()) return

        // Sorting by time lets the last change for a segment win; events of other names, or
        // without a usable segment_number, are dropped.
        events
            .sortedBy { it.time }
            .mapNotNull {
                when (it.name) {
                    "SegmentEntry" -> it.toSegmentChange(true)
                    "SegmentExit" -> it.toSegmentChange(false)
                    else -> null
                }
            }
            .also {
                log { "SegmentEventProcessor::processEvents - entries: ${it.filter { change -> change.second }.map { change -> change.first }.toList()}" }
                log { "SegmentEventProcessor::processEvents - exits: ${it.filterNot { change -> change.second }.map { change -> change.first }.toList()}" }
            }
            .let { segmentChanges ->
                // Calculate the segment state based on the previous segment state and the new events
                val segmentState = if (userId != currentUserId) emptySet<Int>() else segments
                // Example: the same user holding {1, 2} with Entry 3 then Exit 1 gives {2, 3}; a
                // new user starts from empty.
                setSegmentState(userId, applySegmentChanges(segmentState, segmentChanges))
            }
    }

    /**
     * States that arrive before the session and limit sources have emitted are dropped by
     * withLatestFrom, as are states for a user other than the session's; the Completable only runs
     * storeEvent for each state.
     */
    override fun persistEvent(queryEngine: EngineStatesProvider): Completable = queryEngine
        .observeQueryStates()
        .withLatestFrom(
            sessionIdProvider.getSessionSubject(),
            configProvider.configuration.map { it.eventsCacheSizeLimit }
        )
        // look for session for this userId
        .filter { (queryStates, sessionId, _) -> sessionId.userId == queryStates.first }
        .map { (queryStates, sessionId, eventsCacheSizeLimit) ->
            Triple(sessionId.userId, queryStates, eventsCacheSizeLimit)
        }
        .subscribeOn(Schedulers.io())
        .timestamp()
        .doOnNext {
            eventDao.storeEvent(
                userId = it.value().first,
                eventTime = it.time(MILLISECONDS),
                eventData = it.value().third to it.value().second
            )
        }
        .ignoreElements()

    /**
     * Stores a SegmentEntry event for each segment the states add and a SegmentExit event for each
     * they drop, against the user's current segments, keeping the table within the cache size
     * limit.
     */
    @Synchronized
    private fun EventDao.storeEvent(userId: String, eventTime: Long, eventData: Pair<Int, Pair<String, QueryStates>>) {
        val (eventsCacheSizeLimit, userStates) = eventData
        val queryStates = userStates.second
        // Example: held {1, 2} and next {2, 3} give entry 3 and exit 1; another user gets every
        // next id as an entry and no exits.
        val current = if (userId == currentUserId) segments else emptySet()
        val next = queryStates.mapToSet()
        val entries = (next - current).asSequence().map { "SegmentEntry" to it }
        val exits = (current - next).asSequence().map { "SegmentExit" to it }
        log(NewEntriesLogger(entries))
        val events = (entries + exits)
            .map(SegmentEventBuilder(this@SegmentEventProcessor, next.toList(), Date(eventTime)))
            .toList()
        // An unchanged set writes nothing; otherwise the batch goes through insertWithLimit with
        // the configured cache size limit.
        if (events.isNotEmpty()) insertWithLimit(eventsCacheSizeLimit, *events.toTypedArray())
    }


    /**
     * Works on a copy, so the caller's set is never changed.
     */
    private fun applySegmentChanges(currentState: Set<Int>, changes: Sequence<Pair<Int, Boolean>>): Set<Int> =
        currentState.toMutableSet().apply {
            // later changes override earlier ones for the same segment
            changes.forEach { (segment, entering) ->
                when (entering) {
                    true -> add(segment)
                    false -> remove(segment)
                }
            }
        }.toSet()

    /**
     * A Double segment_number is truncated (3.0 to 3), an Int passes through, and a missing or
     * other value gives null.
     */
    private fun EventEntity.toSegmentChange(entering: Boolean): Pair<Int, Boolean>? = arrow.core.Option.fromNullable(properties["segment_number"])
        .flatMap {
            when (it) {
                is Double -> Some(it.toInt())
                is Int -> Some(it)
                else -> None
            }
        }
        .map { it to entering }
        .orNull()

    override fun observeSegments(): Observable<Pair<String, Set<String>>> = segmentStateRelay.hide()

    /**
     * Ids that are not integers are dropped and duplicates collapse.
     */
    private fun QueryStates.mapToSet(): Set<Int> =
        segmentIds()
            .mapNotNull { it.toIntOrNull() }
            .toSet()

    /**
     * Sets the user before the segments, then emits the new set as strings.
     */
    private fun setSegmentState(userId: String, newSegments: Set<Int>) {
        currentUserId = userId
        log { "SegmentEventProcessor::setSegmentState($userId) - old size: ${segments.size}, " +
            "new size: ${newSegments.size}" }
        log { "SegmentEventProcessor::setSegmentState - old segments: $segments" }
        log { "SegmentEventProcessor::setSegmentState - new segments: $newSegments" }
        segments = newSegments
        segmentStateRelay.onNext(userId to newSegments.map { it.toString() }.toSet())
    }

    /**
     * The message lambda is handed on, so its text is built only if the logger calls it.
     */
    private fun log(block: () -> String) = logger.debug(null, block)
}
