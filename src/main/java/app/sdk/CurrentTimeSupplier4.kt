/*
 * Supplies wall-clock milliseconds since the epoch as a Kotlin function.
 */
package app.sdk

object CurrentTimeSupplier4 : Function0<Long> {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
