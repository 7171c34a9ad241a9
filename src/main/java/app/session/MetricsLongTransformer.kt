package app.session

import com.welredor.android.metrics.Metric

/**
 * Same conversion as MetricsLongMapper; a non-number input throws ClassCastException.
 */
internal object MetricsLongTransformer : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? = Metric.fromLong((p1 as Number).toLong())
}
