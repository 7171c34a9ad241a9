package app.session.events

import app.cache.query.EventDao
import app.db.UnprocessedCountMapper
import app.debug.DebugActionSource
import app.cache.event.EventEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

internal class EventStreamAggregator(
    @JvmField
    val eventDao: EventDao,
    @JvmField
    val debugActionRecorder: DebugActionSource,
    @JvmField
    val scope: CoroutineScope
) : EventsSource {
    @JvmField
    val subject: PublishSubject<List<EventEntity>> = PublishSubject.create<List<EventEntity>>()
    /**
     * Database-triggered batches and events pushed through onEvent share one stream, and every
     * emitted batch is recorded.
     */
    @JvmField
    val events: Observable<List<EventEntity>> = io.reactivex.internal.operators.flowable.e_2(
        eventDao.hasUnprocessedEvents().map(UnprocessedCountMapper.INSTANCE),
        TimeUnit.MILLISECONDS,
        Schedulers.computation()
    )
        .filter(UnprocessedEventsFilter.INSTANCE)
        .flatMapSingle(UnprocessedEventsLoader(this))
        .toObservable()
        .mergeWith(subject)
        .doOnNext(EventsListener(this))

    override fun onEvent(event: EventEntity) {
        // A single event is wrapped as a one-element batch so it matches the database batches.
        subject.onNext(listOf(event))
    }

    override fun getEvents(): Observable<List<EventEntity>> = events
}
