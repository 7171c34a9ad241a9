package app.net.config

/**
 * Tracking context name and parameters of a class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class TrackingInfo(
    val contextName: String = "",
    val trackingParams: Array<TrackingParam> = [])
