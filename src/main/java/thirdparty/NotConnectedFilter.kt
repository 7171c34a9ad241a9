/*
 * Predicate that accepts every connection type except NOT_CONNECTED, so used as a filter only
 * connected states pass.
 */
package thirdparty

import app.net.ConnectivityStatusSource

internal object NotConnectedFilter : (ConnectivityStatusSource.ConnectionType) -> Boolean {
    override fun invoke(connectionType: ConnectivityStatusSource.ConnectionType): Boolean =
        connectionType != ConnectivityStatusSource.ConnectionType.NOT_CONNECTED
}
