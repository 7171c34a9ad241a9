/*
 * Returns the connectivity manager's current default network, or null when there is none.
 */
package app.work

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.getActiveNetwork(): Network? {
    return activeNetwork
}
