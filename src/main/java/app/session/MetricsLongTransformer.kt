/*
 * SyncStateHandler's mapper for the sampled value of the new-user update task.
 */
package app.session

import com.welredor.android.metrics.Metric

/**
 * Same conversion as MetricsLongMapper.
 */
internal object MetricsLongTransformer : Function1<Long, Metric> {
  override fun invoke(p1: Long): Metric = Metric.fromLong(p1)
}
