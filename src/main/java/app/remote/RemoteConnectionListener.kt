package app.remote

import app.http.HttpRequest
import java.net.HttpURLConnection

/**
 * Connection status callback.
 */
internal class RemoteConnectionListener(val monitor: RemoteMonitor): HttpRequest.ConnectionListener {

    /**
     * Called when the connection succeeds.
     *
     * @param connection [HttpURLConnection]
     */
    override fun onConnected(connection: HttpURLConnection) {
        // Success and failure are handled alike: both ask the monitor to stop.
        monitor.requestStop()
    }

    /**
     * Called when the connection has failed.
     */
    override fun onFailed() {
        monitor.requestStop()
    }
}
