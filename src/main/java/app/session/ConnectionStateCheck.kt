/*
 * Predicate that is true for every connection type except NOT_CONNECTED.
 */
package app.session

import app.net.ConnectivityStatusSource

object ConnectionStateCheck : Function1<ConnectivityStatusSource.ConnectionType, Boolean> {
    override fun invoke(it: ConnectivityStatusSource.ConnectionType): Boolean {
        return it != ConnectivityStatusSource.ConnectionType.NOT_CONNECTED
    }
}
