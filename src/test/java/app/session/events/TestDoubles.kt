/*
 * Shared fakes for the session tests: a map-backed store the tests can inspect through values, a
 * logger that drops every message, and a metric tracker that runs each block directly and returns
 * its result without measuring anything.
 */
package app.session.events

import app.logging.Logger2
import app.rx.KeyValueStore
import com.welredor.android.metrics.Metric
import metrics.ApiCallType
import metrics.MetricTracker

/** A key-value store kept in memory, for the audience SDK's tests. */
internal class MemoryStore : KeyValueStore<Any> {
    /**
     * Public so tests can read what was stored, such as the "session" key.
     */
    val values = HashMap<String, Any?>()
    override fun get(key: String): Any? = values[key]
    override fun set(value: Any?, key: String) {
        values[key] = value
    }
    /**
     * Returns null when the key is absent or holds null, and otherwise the value's toString.
     */
    override fun getRaw(key: String): String? = values[key]?.toString()
}

/** A logger that writes nothing. */
internal object QuietLog : Logger2 {
    override fun log(throwable: Throwable?, message: () -> Any?) {}
    override fun debug(throwable: Throwable?, message: () -> Any?) {}
    override fun info(throwable: Throwable?, message: () -> Any?) {}
    override fun warn(throwable: Throwable?, message: () -> Any?) {}
    override fun error(throwable: Throwable?, message: () -> Any?) {}
}

/** A metric tracker that records nothing and runs what it is given. */
internal object NoMetrics : MetricTracker {
    override fun persistMetric(metric: Metric) {}
    override fun flush() {}
    /**
     * Returns the block's result directly; metricFactory is never called.
     */
    override fun <T> trackSampled(block: () -> T, metricFactory: (Long) -> Metric): T = block()
    override fun <T> trackApiCall(type: ApiCallType, block: () -> T): T = block()
}
