package app.session

import com.welredor.android.metrics.Metric

/**
 * Wraps a measured time as a metric.
 */
internal object MetricsLongMapper : Function1<Long, Metric> {
  override fun invoke(p1: Long): Metric = Metric.fromLong(p1)
}
