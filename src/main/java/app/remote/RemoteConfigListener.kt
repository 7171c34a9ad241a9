/*
 * Applies a remote config response to RemoteMonitor. Only a JSON body whose enabledLogs is true
 * turns remote logging on and starts monitoring. Every other non-empty body ends in requestStop: a
 * false flag, a missing flag, or a body that fails to parse. A null or empty response changes
 * nothing.
 */
package app.remote

import app.http.HttpRequest
import app.monitoring.MonitorLog
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

/**
 * Handles the remote config response.
 */
internal class RemoteConfigListener(val monitor: RemoteMonitor): HttpRequest.ResponseListener {

    /**
     * Called when a config response is received.
     *
     * @param connection [HttpURLConnection]
     * @param response [String]
     * @param headers [Map] of headers
     */
    override fun onResponse(connection: HttpURLConnection, response: String?, headers: MutableMap<String, Any>?) {
        response?.let {
            if (it.isEmpty()) {
                return
            }

            try {
                val json = JSONObject(it)
                if (json.has("enabledLogs")) {
                    val remoteEnabled: Boolean = json.getBoolean("enabledLogs")
                   // Only a true flag returns early. A false flag skips this block, so
                   // remoteEnabled keeps its previous value and the stop request below handles the
                   // case.
                   if (remoteEnabled) {
                        monitor.remoteEnabled = remoteEnabled
                        if (!remoteEnabled) {
                            monitor.requestStop()
                        } else {
                            monitor.startMonitoring()
                        }
                        return
                    }
                }
            } catch (e: JSONException) {
                MonitorLog.error("Internal Error remote monitoring.... JSONException")
            } catch (e: StringIndexOutOfBoundsException) {
                MonitorLog.error("Internal Error remote monitoring... StringIndexOutOfBoundsException")
            }
            // Reached for a missing or false flag and after parse errors. While the timer runs,
            // this only marks the stop as pending for the next upload.
            monitor.requestStop()
        }
    }

}
