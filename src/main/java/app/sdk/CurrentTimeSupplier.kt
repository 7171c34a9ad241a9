/*
 * Returns the current epoch time in milliseconds on each call.
 */
package app.sdk

object CurrentTimeSupplier : () -> Long {

    override fun invoke(): Long = System.currentTimeMillis()
}
