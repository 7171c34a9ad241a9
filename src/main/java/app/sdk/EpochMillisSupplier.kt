/*
 * Returns System.currentTimeMillis, the epoch milliseconds, each time it is invoked.
 */
package app.sdk

object EpochMillisSupplier : () -> Long {

    override fun invoke(): Long = System.currentTimeMillis()
}
