/*
 * Builds the long-running work of a query-engine session as one Completable per stream and merges
 * them, so nothing runs until the caller subscribes to the value call() returns. Every source
 * drops its items with ignoreElements and acts only through side effects in doOnNext, compose or
 * the provider calls. Work that records or forwards query states moves to the shared io scheduler,
 * while script updates and state persistence move to the engine's own scheduler. The cached query
 * state is read once, when call() runs, to seed the segment synchronizer. The three inputs from
 * the constructor only seed the combined-state stream.
 */
package app.session

import app.session.events.EventsForwarder
import app.session.events.SegmentEventsTransformer
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.segmentIds
import query.engine.QueryStates
import java.util.concurrent.Callable

/**
 * Builds ten completables that discard their elements and merges them. The array size must match
 * the ten slots filled below.
 */
internal class EngineSyncTask(
    private val owner: QueryEngine,
    private val engine: SessionService,
    private val tpd: Map<*, *>,
    private val lookalikes: LookalikeData,
    private val segments: Pair<*, *>,
) : Callable<Any?> {

    /**
     * The result is typed Any? to fit Callable, but it is always the merged Completable built
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        var sources = arrayOfNulls<io.reactivex.Completable>(10)
        val backgroundScheduler = io.reactivex.schedulers.Schedulers.io()

        // observeQueryStates() is called twice, here and for slot 3, so the engine is subscribed
        // once for recording and once for forwarding.
        val queryStates = engine.observeQueryStates()
            .observeOn(backgroundScheduler)
            .doOnNext(QueryStatesRecorder(owner))
            .ignoreElements()

        sources[0] = queryStates

        // skip(1L) drops the subject's first emission, so only later query states trigger a setup.
        // switchMapSingle drops a setup still pending when a newer state arrives, so the handler
        // sees only the latest result.
        val scriptUpdates = owner.scriptProvider.queryStatesSubject()
            .skip(1L)
            .switchMapSingle(EngineSetupFunction(owner))
            .observeOn(engine.engineScheduler())
            .doOnNext(ScriptUpdateHandler(owner, engine))
            .ignoreElements()

        sources[1] = scriptUpdates

        // Each session is paired with the one before it, so a change of user is told apart from a
        // new session of the same user.
        val identityChanges = owner.sessionIdProvider.getSessionSubject()
            .buffer(2, 1)
            .filter { it.size == 2 }
            .map { Pair(it[0], it[1]) }
            .map(SegmentChangeDetector)
            .switchMap { SyncFlowBuilder(engine, engine, owner)(it) as io.reactivex.Observable<*> }
            .ignoreElements()

        // Sessions A, B and C give the pairs (A, B) and (B, C). The one-item buffer that buffer(2,
        // 1) emits on completion fails the size filter, and switchMap drops the previous sync flow
        // when a new pair arrives.
        sources[2] = identityChanges

        // One forwarder instance is shared by every query state emitted on this subscription.
        val forwarder = StateSubjectForwarder(owner)
        val querySerialization = engine.observeQueryStates()
            .observeOn(backgroundScheduler)
            .doOnNext { forwarder(it) }
            .ignoreElements()

        sources[3] = querySerialization

        // The same engine object is passed for all three collaborator roles.
        val engineSync = owner.userIdProvider.synchronise(engine, engine, engine)
        sources[4] = engineSync

        val backgroundSync = owner.apiKeyProvider.synchronise()
        sources[5] = backgroundSync

        val processor = owner.statesRepository
        // Each item coming out of the transformer must be a List of EventEntity; otherwise the
        // cast in doOnNext throws and the merged Completable errors.
        val processedEvents = processor.eventSource
            .compose(SegmentEventsTransformer(processor, engine, engine, engine))
            .doOnNext { EventsForwarder(processor)(it as List<app.cache.event.EventEntity>) }
            .ignoreElements()
        sources[6] = processedEvents

        val segmentRepository = owner.segmentStore
        sources[7] = segmentRepository.persistEvent(EngineStatesProvider(engine))

        // A null from the cache becomes None, which leads to the empty user id and empty segment
        // list below.
        val cachedState: arrow.core.Option<*> =
            arrow.core.Option.fromNullable(owner.queryStatesCache.get())
        // An absent cached state stays absent. A present one has its states converted to the
        // user's segment ids.
        val convertedState: arrow.core.Option<*> = when (cachedState) {
            is arrow.core.None -> cachedState
            is arrow.core.Some<*> -> {
                // A present cached value must be a Pair of user id and QueryStates, or this cast
                // throws.
                val state = cachedState.value as Pair<String, QueryStates>
                arrow.core.Some(
                    Pair(
                        state.first,
                        state.second.segmentIds()
                    )
                )
            }
        }
        // With no cached state, the synchronizer gets an empty id and no segments.
        val userSegments: Pair<*, *> = when (convertedState) {
            is arrow.core.None -> Pair("", emptyList<String>())
            is arrow.core.Some<*> -> convertedState.value as Pair<*, *>
        }

        val segmentSynchronizer = owner.thirdPartyDataEventProcessor
        sources[8] = segmentSynchronizer.process(userSegments as Pair<String, List<String>>, engine)

        val tpdUpdates = owner.thirdPartyDataProcessor.observeUsages()
        val lookalikeUpdates = owner.lookalikeProvider.lookalikeData()
        val segmentUpdates = segmentRepository.observeSegments()

        val statesPersister = StatesPersister(engine)
        // combineLatest emits only after all three sources have emitted. The startWith seed is the
        // constructor's triple, so distinctUntilChanged drops a first combined triple equal to it,
        // and skip(1L) drops the seed itself. For example, with seed (t, l, s), an emission of (t,
        // l, s) persists nothing, while a later (t2, l, s) is persisted.
        val stateUpdates = io.reactivex.Observable.combineLatest<Any, Any, Any, Triple<*, *, *>>(
            tpdUpdates,
            lookalikeUpdates,
            segmentUpdates,
            { tpd, lookalikes, segments -> Triple(tpd, lookalikes, segments) }
        )
            .startWith(Triple(tpd, lookalikes, segments))
            .distinctUntilChanged()
            .skip(1L)
            .observeOn(engine.engineScheduler())
            .doOnNext { statesPersister(it as Triple<Map<*, *>, LookalikeData, Pair<String, Set<*>>>) }
            .ignoreElements()

        sources[9] = stateUpdates

        // mergeArray subscribes to all ten sources at once. It completes only after each one
        // completes, and the first error ends it and disposes the rest.
        return io.reactivex.Completable.mergeArray(*sources.requireNoNulls())
    }
}
