/*
 * Tracks an event through one RxJava chain. The enricher turns the caller's properties and client
 * info into an enriched map, the network error handler wraps that step with its retry handling,
 * CallableEventTask runs on the result, and EventTrackingConsumer receives what it returns. A
 * failure that gets past the retry handling reaches the error reporter together with the event
 * name.
 */
package com.welredor.android

import app.cache.query.EventDao
import app.errors.ErrorReporter
import app.logging.Logger2
import app.net.ReactiveRetryOps
import app.session.events.EventsSource
import app.session.events.EventEnricher
import app.tracking.CallableEventTask
import app.tracking.EventSender
import app.tracking.EventTrackerMapFunction
import app.tracking.EventTrackingConsumer
import app.tracking.EventType
import com.welredor.android.event.api.model.ClientInfo
import config.ConfigProvider
import io.reactivex.functions.Consumer
import java.util.Date
import java.util.UUID

/**
 * Tracks one event: its properties are enriched for the client, then a server-side event is
 * stored among the unpublished events (at most the configured number are kept) and an edge-only
 * event goes straight to the aggregator that hands events to the query engine.
 */
class EventTrackerImpl internal constructor(
    private val networkErrorHandler: ReactiveRetryOps,
    internal val eventAggregator: EventsSource,
    internal val eventDao: EventDao,
    private val eventEnricher: EventEnricher,
    private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter,
    internal val logger: Logger2,
) : EventSender {

    /**
     * The session id is not stored: the event processor stamps the current user and session on
     * each event it takes.
     */
    override fun track(
        name: String,
        properties: EventProperties,
        clientInfo: ClientInfo,
        sessionId: String?,
        eventType: EventType
    ) {
        // Time and id are fixed before enrichment starts, so the event keeps the moment track was
        // called, however long enrichment and retries take.
        val time = Date()
        val eventId = UUID.randomUUID().toString()
        // Read once per call; with no current configuration the limit is 1000.
        val maxEvents = configProvider.currentConfiguration()?.eventsCacheSizeLimit ?: DEFAULT_EVENTS_CACHE_SIZE_LIMIT
        // Nothing runs until subscribe below, and the returned Disposable is not kept, so the
        // chain lives until it completes or fails.
        eventEnricher.createSession(properties, clientInfo)
            .compose(networkErrorHandler.retryOnError<Map<String, Any?>>(true) { "Failed to enrich event $name" })
            .map(EventTrackerMapFunction(0) { enriched ->
                @Suppress("UNCHECKED_CAST")
                CallableEventTask(eventType, this, name, time, eventId, enriched as Map<String, Any?>, maxEvents).call()
            })
            .subscribe(
                EventTrackingConsumer(this, name, properties),
                Consumer { errorReporter.report("Failed to track event $name", it) }
            )
    }

    /**
     * applyTrackListMapper throws ClassCastException when the function returns something other
     * than a List.
     */
    companion object {
        private const val DEFAULT_EVENTS_CACHE_SIZE_LIMIT = 1000

        /** The step that turns one tracking result into the next. */
        @JvmStatic
        fun applyTrackMapper(function: (Any?) -> Any?, t: Any?): Any? = function(t)

        /** The step that turns one tracking result into a list. */
        @JvmStatic
        fun applyTrackListMapper(function: (Any?) -> Any?, t: Any?): List<*> = function(t) as List<*>
    }
}
