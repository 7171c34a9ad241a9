/*
 * Registers a callback that follows the system default network.
 */
package app.work

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(callback: ConnectivityManager.NetworkCallback) {
    return registerDefaultNetworkCallback(callback)
}
