/*
 * Rx transformer that turns raw event batches into processed results. Empty batches are dropped,
 * and the rest are deduplicated and logged. Each remaining batch is paired with the latest session
 * value, and SessionLookup then fetches segment data for it. EventSubmitter runs on the engine
 * scheduler, then EventBatchProcessor runs on the IO scheduler.
 */
package app.session.events

import app.cache.event.EventEntity
import app.session.EngineEventSink
import app.session.EngineScheduler
import app.session.SegmentIdsSource
import app.session.SessionService
import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers

internal class SegmentEventsTransformer(
    @JvmField
    val owner: EventProcessor,
    engineEventTracker: SessionService,
    engineScheduler: SessionService,
    querySegmentsProvider: SessionService
) : ObservableTransformer<Any, Any> {
    /**
     * The three SessionService arguments are stored under narrower interfaces, so a single service
     * object can fill all three roles.
     */
    @JvmField
    val engineEventTracker: EngineEventSink = engineEventTracker
    @JvmField
    val engineScheduler: EngineScheduler = engineScheduler
    @JvmField
    val querySegmentsProvider: SegmentIdsSource = querySegmentsProvider

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<Any>): Observable<Any> {
        val logged = upstream
            .filter { IsNotEmptyPredicate(it as Collection<*>) }
            .map { EventDeduplicator(owner)(it as List<EventEntity>) }
            .doOnNext { events -> owner.logger.debug(null) { "Processing ${events.size} events" } }
        // withLatestFrom drops any batch that arrives before the session subject has emitted at
        // least once.
        return logged.withLatestFrom(owner.sessionIdProvider.getSessionSubject())
            .flatMapSingle(SessionLookup(querySegmentsProvider))
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext(EventSubmitter(owner, engineEventTracker))
            .observeOn(Schedulers.io())
            .map(EventBatchProcessor(owner) as (Any) -> Any)
    }
}
