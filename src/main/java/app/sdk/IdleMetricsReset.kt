package app.sdk

import com.welredor.android.metrics.SdkMetrics
import com.welredor.android.metrics.SdkState

internal object IdleMetricsReset : Function1<SdkMetrics, SdkMetrics> {
    // Keeps the recorded values and only switches the state to idle.
    override fun invoke(metrics: SdkMetrics): SdkMetrics {
        // Copies the first four components unchanged and sets only the state to Idle.
        return metrics.copy(
            metrics.component1(),
            metrics.component2(),
            metrics.component3(),
            metrics.component4(),
            SdkState.Idle
        )
    }
}
