/*
 * Supplies wall-clock milliseconds as a function; PageStateFactory passes it to each
 * ConnectivityMonitor it builds.
 */
package app.sdk

object CurrentTimeSource : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
