/*
 * Creates a new ConnectivityMonitor on each call, wired from the Sdk's context, error reporter,
 * scope and jitter end time.
 */
package app.sdk

import app.net.ConnectivityMonitor

internal class PageStateFactory(private val component: Sdk) : () -> ConnectivityMonitor {
    override fun invoke(): ConnectivityMonitor {
        return ConnectivityMonitor(
            component.context,
            component.errorReporter,
            component.scope,
            component.jitterTimeEnd,
            CurrentTimeSource
        )
    }
}
