package app.session

/**
 * Converts the time an external state update took into its metric.
 */
internal object MetricsMapper : (Long) -> Any? {
    override fun invoke(t: Long): Any? = com.welredor.android.metrics.Metric.updateExternal(t)
}
