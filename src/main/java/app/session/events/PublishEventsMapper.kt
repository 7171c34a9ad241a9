/*
 * Pairs each sent event with the response at the same position and passes every pair to
 * TrackResponseHandler.
 */
package app.session.events

import com.welredor.android.event.api.model.TrackBatchEventResponse
import io.reactivex.Observable
import app.cache.event.EventEntity

internal class PublishEventsMapper(
    private val dependencies: EventProcessorContext,
    private val events: List<EventEntity>,
) : (List<*>) -> Observable<*> {
    /**
     * zip stops at the shorter list, so 3 events and 2 responses give only 2 pairs, and the third
     * event is never handled.
     */
    override fun invoke(
        it: List<*>,
    ): Observable<*> =
        Observable.zip<EventEntity, TrackBatchEventResponse, Pair<EventEntity, TrackBatchEventResponse>>(
            Observable.fromIterable(events),
            Observable.fromIterable(it as List<TrackBatchEventResponse>),
            { event, response -> Pair(event, response) }
        )
            .doOnNext(TrackResponseHandler(dependencies))
}
