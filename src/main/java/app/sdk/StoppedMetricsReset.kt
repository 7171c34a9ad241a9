package app.sdk

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

/** Keeps the current counters and marks the SDK state as stopped. */
object StoppedMetricsReset : (SdkMetrics) -> SdkMetrics {

    /**
     * Copies the first four components unchanged and replaces only the state with Stopped(null).
     */
    override fun invoke(metrics: SdkMetrics): SdkMetrics =
        metrics.copy(
            metrics.component1(),
            metrics.component2(),
            metrics.component3(),
            metrics.component4(),
            SdkState.Stopped(null),
        )
}
