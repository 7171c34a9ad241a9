/*
 * Supplies the current wall-clock time in epoch milliseconds per invocation.
 */
package app.sdk

internal object CurrentMillisSupplier : Function0<Long> {
    override fun invoke(): Long = System.currentTimeMillis()
}
