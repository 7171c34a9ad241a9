package app.net.config

/**
 * Key and value of a tracking parameter.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingParam(val paramKey: String, val paramVal: String)
