/*
 * Replaces the SDK's metrics with the result of applying the given function to their current
 * value.
 */
package app.sdk

import com.welredor.android.metrics.SdkMetrics
import metrics.MetricsUpdater

internal class SdkMetricsUpdater(
    private val sdk: Sdk,
) : MetricsUpdater {
    override fun updateMetrics(function: (SdkMetrics) -> SdkMetrics) {
        function.invoke(sdk.metrics)?.let {
            sdk.metrics = it
        }
    }
}
