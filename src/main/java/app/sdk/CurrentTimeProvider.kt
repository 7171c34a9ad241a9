/*
 * Supplies the wall-clock time in milliseconds since the Unix epoch.
 */
package app.sdk

object CurrentTimeProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
