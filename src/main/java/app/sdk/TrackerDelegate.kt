package app.sdk

import com.welredor.android.metrics.Metric
import f7.b_2
import f7.d_2
import metrics.ApiCallType
import metrics.MetricTracker

/**
 * Each call re-reads the SDK state, so tracking switches on as soon as the state becomes d_2
 * without rebuilding this delegate.
 */
internal class TrackerDelegate(private val sdk: Sdk) : MetricTracker {
    override fun persistMetric(input: Metric) {
        val state = TrackerFactory.resolveState(sdk)
        // In the b_2 state the metric is dropped, not queued.
        when (state) {
            is b_2 -> {
                /* do nothing */
            }

            is d_2 -> state.a.persistMetric(input)
        }
    }

    override fun flush() {
        val state = TrackerFactory.resolveState(sdk)
        when (state) {
            is b_2 -> {
                /* do nothing */
            }

            is d_2 -> state.a.flush()
        }
    }

    /**
     * Without a repository the block still runs and its result is returned; only the measurement
     * is skipped.
     */
    override fun <T> trackSampled(func: () -> T, create: (Long) -> Metric): T {
        val state = TrackerFactory.resolveState(sdk)
        return when (state) {
            is b_2 -> {
                func()
            }

            is d_2 -> {
                state.a.trackSampled(func, create)
            }
        }
    }

    /**
     * The b_2 branch still runs func so callers never lose their result.
     */
    override fun <T> trackApiCall(name: ApiCallType, func: () -> T): T {
        val state = TrackerFactory.resolveState(sdk)
        return when (state) {
            is b_2 -> {
                func()
            }

            is d_2 -> {
                state.a.trackApiCall(name, func)
            }
        }
    }
}
