/*
 * Supplies the current wall-clock time in milliseconds as a no-argument function.
 */
package app.sdk

object CurrentTimeMillisSource : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
