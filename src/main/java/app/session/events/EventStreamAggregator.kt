/*
 * Builds one shared stream of event batches from two sources. One is stored events, which are
 * reloaded through SessionRefreshHandler when the DAO's anonymous count turns positive and
 * UnprocessedEventsCheck passes. The other is single events pushed through onEvent. Every batch
 * from either source goes to EventsListener for debug recording.
 */
package app.session.events

import app.cache.query.EventDao
import app.debug.DebugActionListener
import app.cache.event.EventEntity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

internal class EventStreamAggregator(
    @JvmField
    val eventDao: EventDao,
    @JvmField
    val debugActionRecorder: DebugActionListener,
    @JvmField
    val scope: CoroutineScope
) : EventsSource {
    @JvmField
    val subject: PublishSubject<List<EventEntity>> = PublishSubject.create<List<EventEntity>>()
    @JvmField
    val events: Observable<List<EventEntity>> = eventDao.observeAnonymousCount()
        .map { it > 0 }
        // A burst of inserts loads the stored events once.
        .debounce(LOAD_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, Schedulers.computation())
        .filter(UnprocessedEventsCheck)
        .flatMapSingle { SessionRefreshHandler(this)(it) as Single<List<EventEntity>> }
        .toObservable()
        .mergeWith(subject)
        .doOnNext(EventsListener(this))

    override fun onEvent(event: EventEntity) {
        // Each pushed event is wrapped as a one-element batch, so it has the same shape as the
        // loaded batches.
        subject.onNext(listOf(event))
    }

    override fun getEvents(): Observable<List<EventEntity>> = events

    private companion object {
        /**
         * Debounce window: with count changes at 0, 40 and 90 ms, only the 90 ms value passes, at
         * 190 ms.
         */
        const val LOAD_DEBOUNCE_MILLIS = 100L
    }
}
