/*
 * Returns false only for NOT_CONNECTED, so it keeps any connected state when used as a stream
 * filter.
 */
package app.session

import app.net.ConnectivityStatusSource

object ConnectionStateFilter : Function1<ConnectivityStatusSource.ConnectionType, Boolean> {
    override fun invoke(it: ConnectivityStatusSource.ConnectionType): Boolean {
        return it != ConnectivityStatusSource.ConnectionType.NOT_CONNECTED
    }
}
