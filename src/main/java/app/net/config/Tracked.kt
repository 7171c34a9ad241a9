package app.net.config

/**
 * Marks a tracked class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Tracked
