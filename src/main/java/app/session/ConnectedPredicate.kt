/*
 * Maps a connection type to true for every value except NOT_CONNECTED, for use as a stream mapper.
 */
package app.session

import app.net.ConnectivityStatusSource

internal object ConnectedPredicate : (ConnectivityStatusSource.ConnectionType) -> Boolean {
    override fun invoke(connectionType: ConnectivityStatusSource.ConnectionType): Boolean =
        connectionType != ConnectivityStatusSource.ConnectionType.NOT_CONNECTED
}
