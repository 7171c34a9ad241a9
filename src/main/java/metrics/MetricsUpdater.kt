/*
 * Contract for updating SdkMetrics through a caller-supplied SdkMetrics-to-SdkMetrics transform.
 */
package metrics

import com.welredor.android.metrics.SdkMetrics

internal interface MetricsUpdater {
    fun updateMetrics(transform: (SdkMetrics) -> SdkMetrics)
}
