/*
 * Contract for observing the connection type as a stream of WIFI, MOBILE or NOT_CONNECTED values.
 */
package app.net

import io.reactivex.Observable

interface ConnectivityStatusSource {

    enum class ConnectionType {
        WIFI,
        MOBILE,
        NOT_CONNECTED
    }

    fun observeStatus(): Observable<ConnectionType>
}
