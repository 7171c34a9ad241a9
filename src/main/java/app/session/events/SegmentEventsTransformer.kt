package app.session.events

import app.logging.EventsLogAction
import app.session.EngineEventSink
import app.session.EngineScheduler
import app.session.QueryEngine
import app.session.SegmentIdsSource
import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class SegmentEventsTransformer(
    @JvmField
    val owner: EventProcessor,
    engineEventTracker: QueryEngine,
    engineScheduler: QueryEngine,
    querySegmentsProvider: QueryEngine
) : ObservableTransformer<Any, Any> {
    @JvmField
    val engineEventTracker: EngineEventSink = engineEventTracker
    @JvmField
    val engineScheduler: EngineScheduler = engineScheduler
    @JvmField
    val querySegmentsProvider: SegmentIdsSource = querySegmentsProvider

    /**
     * Empty batches are dropped before logging, and the logged batches are then combined with
     * segment updates.
     */
    override fun apply(upstream: Observable<Any>): Observable<Any> {
        val logged = upstream
            .filter(NonEmptyPredicate.INSTANCE)
            .map(AbstractUnprocessedEvents(owner))
            .doOnNext(EventsLogAction(owner.logger))
        return androidx.compose.ui.platform.x_2.i(logged, owner.sessionIdProvider.observeSegments())
            .flatMapSingle(SegmentsQueryFunction(querySegmentsProvider))
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext(UnprocessedEvents(owner, engineEventTracker))
            .observeOn(Schedulers.io())
            .map(ProcessedEventsMapper(owner))
    }
}
