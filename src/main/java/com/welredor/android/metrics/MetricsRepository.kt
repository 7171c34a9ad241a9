/*
 * Persists sampled metrics and refreshes the SDK's counts, each as a fire-and-forget Rx chain on
 * the io scheduler. persistMetric gathers the configuration, the user's chance and both counts,
 * then hands them as one tuple to SampledMetricPersister. flush hands only the counts to
 * SegmentEventsTracker. The two timing helpers run a block first and then persist its duration.
 * Every chain is held in one CompositeDisposable, and its errors go to the error reporter rather
 * than to the caller.
 */
package com.welredor.android.metrics

import app.alias.UserIdStorage
import app.errors.ErrorReporter
import app.rx.KeyedDataStore
import config.ConfigProvider
import db.MetricDao
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import metrics.ApiCallType
import metrics.MetricTracker
import metrics.MetricsUpdater
import metrics.QueryStateCountMapper
import metrics.SampledMetricPersister
import metrics.SegmentEventsTracker
import metrics.UserIdSingleMapper
import arrow.core.Tuple5
import io.reactivex.Completable
import query.engine.QueryStateMap
import query.engine.QueryStates
import java.util.Date

/**
 * The SDK's metrics while it runs: each metric is stored in the metrics table when the user's
 * sampling chance (1 to 100, drawn once per user and kept) is within the configured sample rate
 * and the table is below its size limit (SampledMetricPersister, PersistMetricAction); the row
 * carries the event and segment counts of the moment. flush() hands the latest counts to the
 * running SDK metrics (SegmentEventsTracker).
 */
internal class MetricsRepository(
    private val stream: Observable<QueryStates>,
    private val configProvider: ConfigProvider,
    internal val userIdProvider: UserIdStorage,
    internal val storage: KeyedDataStore<Pair<String, Int>>,
    private val metricsEventDao: app.cache.query.EventDao,
    internal val metricsDao: MetricDao,
    internal val errorLogger: ErrorReporter,
    internal val metricsUpdater: MetricsUpdater,
    internal val chanceBuilder: () -> Int,
    internal val dateProvider: () -> Date,
) : MetricTracker {

    private val disposables = CompositeDisposable()

    /**
     * The callable defers the count until subscription, so it runs on the io thread and not when
     * the Single is built.
     */
    private fun totalEvents(): Single<Int> = Single.fromCallable { metricsEventDao.count2() }

    /**
     * first waits for the first emitted state; the empty map is used only if the stream completes
     * without emitting any.
     */
    private fun totalSegments(): Single<Int> =
        stream.first(QueryStateMap(emptyMap())).map(QueryStateCountMapper)

    /**
     * Fails with NoSuchElementException if the user id stream completes without a value.
     */
    @Suppress("UNCHECKED_CAST")
    private fun chance(): Single<Int> =
        userIdProvider.observeUserId().firstOrError().flatMap { UserIdSingleMapper(this)(it) as Single<Int> }

    /**
     * Zip subscribes all four sources. Any failure skips persisting and is only reported.
     */
    override fun persistMetric(metric: Metric) {
        disposables.add(
            Single.zip(
                configProvider.configuration.firstOrError(),
                chance(),
                totalEvents(),
                totalSegments(),
            ) { config, chance, events, segments -> Tuple5(metric, config, chance, events, segments) }
                .flatMapCompletable { SampledMetricPersister(this)(it) as Completable }
                // The counts read the database, which Room refuses on the main thread.
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { errorLogger.report("Cannot persist metric", it) }),
        )
    }

    /**
     * Only the two counts are filled in the tuple; its first three slots stay null.
     */
    override fun flush() {
        disposables.add(
            Single.zip(totalEvents(), totalSegments()) { events, segments -> Tuple5(null, null, null, events, segments) }
                .subscribeOn(Schedulers.io())
                .subscribe({ SegmentEventsTracker(this)(it) }, { errorLogger.report("Cannot update metrics", it) }),
        )
    }

    /**
     * The duration is wall-clock time, so a block that takes 250 ms gives metricFactory(250). If
     * the block throws, nothing is persisted and the exception reaches the caller.
     */
    override fun <T> trackSampled(block: () -> T, metricFactory: (Long) -> Metric): T {
        val start = System.currentTimeMillis()
        val result = block()
        persistMetric(metricFactory(System.currentTimeMillis() - start))
        return result
    }

    /**
     * The call is tagged with the type's enum name in lowercase, and 1200 ms becomes 1.2 seconds.
     */
    override fun <T> trackApiCall(type: ApiCallType, block: () -> T): T {
        val start = System.currentTimeMillis()
        val result = block()
        persistMetric(
            Metric(
                "sdk_api_call_seconds",
                (System.currentTimeMillis() - start) / 1000.0,
                mapOf("call" to type.name.lowercase()),
            ),
        )
        return result
    }
}
