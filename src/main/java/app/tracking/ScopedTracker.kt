/*
 * Every public method holds this object's lock. resume sends the view event once and may start the
 * engagement timer; logged events and ticks are sent only while the tracker is open; setProgress
 * keeps the last value. close ends the tracker for good, stops the timer and sends the completion.
 * Each send carries the viewId, the fixed client info and the session, as a server-side event.
 */
package app.tracking

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The events of one page view, each sent with the page's client info and session: the page view
 * itself when first resumed, then (when the configuration enables engagement) one engagement event
 * per interval while the page stays open, the events logged on the page, and the completion event
 * when it closes.
 */
internal class ScopedTracker private constructor(
    private val engagementEnabled: Single<*>,
    private val eventName: String,
    private val engagementEventNamePrefix: String,
    private val completionEventName: String,
    private val clientInfo: ClientInfo,
    private val sender: EventSender?,
    private val sessionId: String?,
    private val engagementInterval: Single<*>,
    private val viewId: ViewId,
    private val properties: EventProperties?,
    private val currentTimeFunc: () -> Long,
) : ScopedEventTracker {

    /**
     * Set by the first resume only; while it is null, close sends no completion.
     */
    private var startedAt: Long? = null
    private var progress: Float? = null
    private var engagement: Disposable? = null
    /**
     * Never cleared once set, so every later resume, log or tick is dropped.
     */
    private var closed = false

    @Synchronized
    override fun resume() {
        if (closed || startedAt != null) return
        startedAt = currentTimeFunc()
        // The view event goes out first. If either Single fails, or the interval is zero or less,
        // the timer stays off and the empty handler drops the failure.
        send(eventName, properties)
        // The interval is in seconds; engagement stays off when it is not positive.
        engagement = Single.zip(engagementEnabled, engagementInterval) { enabled, interval ->
            if (enabled == true) (interval as Number).toLong() else 0L
        }
            .filter { it > 0L }
            .flatMapObservable { seconds ->
                Observable.interval(seconds, seconds, TimeUnit.SECONDS, Schedulers.computation())
                    .map { (it + 1) * seconds }
            }
            .subscribe({ engaged -> sendEngagement(engaged) }, { })
    }

    /**
     * Receives the total engaged seconds: with an interval of 30, ticks at 30, 60 and 90 seconds
     * send the prefix plus 30s, 60s and 90s. Ticks arrive on the computation scheduler, so the
     * lock and the closed check keep one from following close.
     */
    @Synchronized
    private fun sendEngagement(engagedSeconds: Long) {
        if (!closed) send("$engagementEventNamePrefix${engagedSeconds}s", null)
    }

    @Synchronized
    override fun logEvent(eventName: String, properties: EventProperties?) {
        if (!closed) send(eventName, properties)
    }

    @Synchronized
    override fun setProgress(progress: Float) {
        // Only the last value reaches the completion event; if it was never set, the completion
        // has none.
        this.progress = progress
    }

    /** Stops the engagement events and sends the completion event with the time spent and progress. */
    @Synchronized
    override fun close() {
        if (closed) return
        closed = true
        engagement?.dispose()
        val start = startedAt ?: return
        // The duration is the clock difference, in the clock's unit: resumed at 1000 and closed at
        // 61000 gives 60000.
        val completion = EventProperties.Builder()
            .with("duration", currentTimeFunc() - start)
        progress?.let { completion.with("progress", it) }
        send(completionEventName, completion.build())
    }

    /**
     * Copies the given properties, or starts empty, then adds viewId; a null sender drops the
     * event.
     */
    private fun send(name: String, eventProperties: EventProperties?) {
        val withView = (eventProperties?.toBuilder() ?: EventProperties.Builder())
            .with("viewId", viewId.s)
            .build()
        sender?.track(name, withView, clientInfo, sessionId, EventType.SERVER_SIDE)
    }

    companion object {
        /**
         * bypass becomes engagementEnabled and maxTimeBetweenEventsMs becomes the engagement
         * interval, which resume reads as seconds.
         */
        fun create(
            bypass: Single<*>,
            eventName: String,
            engagementEventNamePrefix: String,
            completionEventName: String,
            clientInfo: ClientInfo,
            eventTrackingDispatcher: EventSender?,
            sessionId: String?,
            maxTimeBetweenEventsMs: Single<*>,
            viewId: ViewId,
            properties: EventProperties?,
            currentTimeFunc: () -> Long,
        ): ScopedEventTracker = ScopedTracker(
            bypass, eventName, engagementEventNamePrefix, completionEventName, clientInfo,
            eventTrackingDispatcher, sessionId, maxTimeBetweenEventsMs, viewId, properties, currentTimeFunc,
        )
    }
}
