/*
 * Gives the current wall-clock time in epoch milliseconds on every call.
 */
package app.sdk

internal object CurrentMillisProvider : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
