/*
 * Returns System.currentTimeMillis on each call and serves as QueryStateStore's clock.
 */
package app.sdk

object WallClockSupplier : () -> Long {

    override fun invoke(): Long = System.currentTimeMillis()
}
