package app.session

/**
 * Converts a timestamp through a_2.b.
 */
internal object MetricsMapper : (Long) -> Any? {
    override fun invoke(t: Long): Any? = com.welredor.android.metrics.a_2.b(t)
}
