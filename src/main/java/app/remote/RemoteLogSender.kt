package app.remote

import app.monitoring.MonitorLog
import app.monitoring.MonitoringTimer
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * Timer callback that sends the buffered logs.
 */
internal class RemoteLogSender(val monitor: RemoteMonitor): MonitoringTimer.Callback {

    /**
     * Called by [MonitoringTimer] on every tick; sends a pack of logs once the buffer
     * is large enough or the maximum interval has passed.
     */
    override fun onTick(elapsed: Long) {
        with(monitor) {
            // While the buffer holds at most maxLogSize characters and less than maxIntervalMs has
            // passed, the tick only adds sendIntervalMs. With 5s ticks and a 60s maximum, a quiet
            // buffer is sent every twelfth tick.
            if (remoteLogger.buffer.length <= maxLogSize && this.elapsed < maxIntervalMs) {
                this.elapsed = this.elapsed + sendIntervalMs
                return
            }

            val logs = remoteLogger.drain(payloadSize)
            try {
                host.plugin.request("/infinity/video/pluginLogs", HashMap<String, Any>()
                        .apply {
                            put("logs", JSONObject().apply {
                                put("data", logs)
                            }.toString())
                        }, "POST", true)
            } catch (e: JSONException) {
                MonitorLog.error("Error RemoteMonitoringListener.onSend creating logs data.")
            }

            // A stop request made while the timer was running is applied here, after the last pack
            // has been sent.
            if (pendingDisable) {
                unregisterLogger()
                remoteMonitoringTimer.stop()
                pendingDisable = false
            }

            this.elapsed = 0L
        }
    }
}
