package app.session

import com.welredor.android.engine.model.LookalikeData
import app.session.events.s3_2

/**
 * Unpacks a six-field tuple, which must arrive in the order String, s3_2, List, Map,
 * LookalikeData, Boolean, or the casts throw.
 */
internal class EngineStateHandler2(
    private val owner: QueryEngine,
    engine: EngineApi,
) : (Any?) -> Unit {

    private val engine: EngineApi = engine

    @Suppress("UNCHECKED_CAST")
    override fun invoke(values: Any?) {
        val tuple = values as arrow.core.Tuple6<*, *, *, *, *, *>
        val id = tuple.first as String
        val userId = tuple.second as s3_2
        val sdkConfig = tuple.third as List<*>
        val segments = tuple.fourth as Map<*, *>
        val lookalikeData = tuple.fifth as LookalikeData
        val isOnline = tuple.sixth as Boolean
        val queryFactory = owner

        queryFactory.metricTracker.c(
            ScriptUpdateAction(
                engine,
                id,
                sdkConfig,
                queryFactory,
                userId,
                segments,
                lookalikeData
            ), ScriptUpdateMetric.INSTANCE
        )

        // The online metric is recorded after the script update is tracked, and b() runs last.
        val metric = com.welredor.android.metrics.a_2.a_3.a(isOnline)

        val metricsOwner = queryFactory.metricTracker
        metricsOwner.a(metric)
        metricsOwner.b()
    }
}
