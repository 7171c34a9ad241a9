/*
 * Takes one combined update as a Tuple6 and casts out its six fields. It then hands an
 * EngineRunnable built from them to the owner's metric tracker through trackSampled with
 * MetricsLongMapper. Afterwards it turns the online flag into a metric, persists it and flushes,
 * all on that same tracker.
 */
package app.session

import com.welredor.android.engine.model.LookalikeData
import app.session.events.UserIdAndSessionId
import com.welredor.android.engine.model.Event
import com.welredor.android.metrics.Metric

/**
 * Unpacks a six-field tuple, which must arrive in the order String, UserIdAndSessionId, List, Map,
 * LookalikeData, Boolean, or the casts throw.
 */
internal class ScriptUpdateHandler(
    private val owner: QueryEngine,
    engine: EngineApi,
) : (Any?) -> Unit {

    private val engine: EngineApi = engine

    @Suppress("UNCHECKED_CAST")
    override fun invoke(values: Any?) {
        // Any other value throws ClassCastException here, before the tracker is touched.
        val tuple = values as arrow.core.Tuple6<*, *, *, *, *, *>
        val id = tuple.first as String
        val userId = tuple.second as UserIdAndSessionId
        // These two casts check only List and Map; wrong element types show up later, where the
        // elements are read.
        val sdkConfig = tuple.third as List<Event>
        val segments = tuple.fourth as Map<String, List<String>>
        val lookalikeData = tuple.fifth as LookalikeData
        val isOnline = tuple.sixth as Boolean
        val queryFactory = owner

        queryFactory.metricTracker.trackSampled(
            EngineRunnable(
                engine,
                id,
                sdkConfig,
                queryFactory,
                userId,
                segments,
                lookalikeData
            ), MetricsLongMapper
        )

        // The online metric is recorded after the script update is tracked, and the flush runs
        // last.
        val metric = Metric.fromOnlineState(isOnline)

        val metricsOwner = queryFactory.metricTracker
        metricsOwner.persistMetric(metric)
        metricsOwner.flush()
    }
}
