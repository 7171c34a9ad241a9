package app.session

import com.welredor.android.metrics.Metric

/**
 * Wraps a numeric result as a metric; a non-number input throws ClassCastException.
 */
internal object MetricsLongMapper : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = Metric.fromLong((p1 as Number).toLong())
}
