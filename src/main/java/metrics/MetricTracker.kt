/*
 * Contract for persisting and flushing metrics and for running blocks under sampled or API-call
 * tracking.
 */
package metrics

internal interface MetricTracker {
    fun persistMetric(metric: com.welredor.android.metrics.Metric)
    fun flush()
    fun <T> trackSampled(block: () -> T, metricFactory: (Long) -> com.welredor.android.metrics.Metric): T
    fun <T> trackApiCall(type: ApiCallType, block: () -> T): T
}
