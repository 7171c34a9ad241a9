/*
 * Maps an SdkMetrics value to a copy whose state is SdkState.Running, for use as a metrics update
 * step.
 */
package app.sdk

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

object MetricsRunningState : (SdkMetrics) -> SdkMetrics {
    override fun invoke(metrics: SdkMetrics): SdkMetrics {
        return metrics.copy(state = SdkState.Running)
    }
}
