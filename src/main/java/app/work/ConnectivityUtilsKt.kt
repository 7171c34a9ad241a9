/*
 * Thin extension wrappers that forward unchanged to the platform's connectivity and capability
 * calls.
 */
package app.work

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getCapabilities(network: Network?): NetworkCapabilities? {
    return getNetworkCapabilities(network)
}
fun NetworkCapabilities.hasCapability(capability: Int): Boolean {
    // Member functions take precedence over extensions, so this calls the platform method rather
    // than recursing.
    return hasCapability(capability)
}
fun ConnectivityManager.unregisterCallback(callback: ConnectivityManager.NetworkCallback) {
    return unregisterNetworkCallback(callback)
}
