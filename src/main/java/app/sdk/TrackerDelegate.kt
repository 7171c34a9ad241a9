package app.sdk

import com.welredor.android.metrics.Metric
import arrow.core.None
import arrow.core.Some
import metrics.ApiCallType
import metrics.MetricTracker

/**
 * Each call re-reads the SDK state, so tracking switches on as soon as the state becomes Some
 * without rebuilding this delegate.
 */
internal class TrackerDelegate(private val sdk: Sdk) : MetricTracker {
    override fun persistMetric(input: Metric) {
        val state = TrackerFactory.resolveState(sdk)
        // In the None state the metric is dropped, not queued.
        when (state) {
            is None -> {
                /* do nothing */
            }

            is Some -> state.value.persistMetric(input)
        }
    }

    override fun flush() {
        val state = TrackerFactory.resolveState(sdk)
        when (state) {
            is None -> {
                /* do nothing */
            }

            is Some -> state.value.flush()
        }
    }

    /**
     * Without a repository the block still runs and its result is returned; only the measurement
     * is skipped.
     */
    override fun <T> trackSampled(func: () -> T, create: (Long) -> Metric): T {
        val state = TrackerFactory.resolveState(sdk)
        return when (state) {
            is None -> {
                func()
            }

            is Some -> {
                state.value.trackSampled(func, create)
            }
        }
    }

    /**
     * The None branch still runs func so callers never lose their result.
     */
    override fun <T> trackApiCall(name: ApiCallType, func: () -> T): T {
        val state = TrackerFactory.resolveState(sdk)
        return when (state) {
            is None -> {
                func()
            }

            is Some -> {
                state.value.trackApiCall(name, func)
            }
        }
    }
}
