package app.session.events

import com.google.android.gms.internal.ads.s5_2
import io.reactivex.Observable
import app.cache.event.EventEntity

internal class PublishEventsMapper(
    private val dependencies: EventProcessorContext,
    private val events: List<EventEntity>,
) : (List<*>) -> Observable<*> {
    /**
     * Zips stored events with response items pairwise; extra items on the longer side are dropped.
     */
    override fun invoke(
        it: List<*>,
    ): Observable<*> =
        Observable.zip(Observable.fromIterable(events), Observable.fromIterable(it), s5_2.f)
            .doOnNext(TrackResponseHandler(dependencies))
}
