/*
 * Returns the current wall-clock time in epoch milliseconds on each call.
 */
package app.sdk

internal object CurrentMillisFunction : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
