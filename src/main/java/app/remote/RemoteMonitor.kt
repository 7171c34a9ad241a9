/*
 * Drives remote log upload. An in-memory RemoteLogger is added to MonitorLog, and a
 * MonitoringTimer ticking every 5 s lets RemoteLogSender post the buffered logs. The config
 * listener switches monitoring on and off through startMonitoring and requestStop. A stop while
 * the timer runs only sets pendingDisable, which the sender acts on after its next upload. The
 * logger is registered in init, so it buffers logs before any config arrives.
 */
package app.remote

import app.monitoring.MonitorLog
import app.monitoring.MonitoringTimer
import app.plugin.Plugin
import app.remotelog.RemoteLogger

internal class RemoteMonitor(val host: Plugin.PluginHost, val plugin: Plugin) {

    internal val sendIntervalMs = 1000 * 5L // 5s
    /**
     * 60 s in total: the sender uploads after at most 12 ticks of 5 s, even while the buffer stays
     * at or under maxLogSize.
     */
    internal val maxIntervalMs = sendIntervalMs * 12
    internal val maxLogSize = 400
    internal val payloadSize = 2000

    internal var remoteEnabled = false
    internal var pendingDisable = false
    /**
     * Time since the last upload. The sender adds sendIntervalMs per idle tick and resets it to 0
     * after each upload.
     */
    internal var elapsed = 0L
    internal lateinit var remoteMonitoringTimer: MonitoringTimer
    internal lateinit var remoteLogger: RemoteLogger

    val responseListener = RemoteConfigListener(this)
    val connectionListener = RemoteConnectionListener(this)

    init {
        registerLogger()
        remoteMonitoringTimer = MonitoringTimer(RemoteLogSender(this), sendIntervalMs)
    }

    /**
     * Add RemoteLogger to loggers list.
     */
    private fun registerLogger() {
        // The logger is created only once and added only if absent, so repeated starts never
        // register it twice.
        if (!::remoteLogger.isInitialized) {
            remoteLogger = RemoteLogger()
        }

        if (!MonitorLog.hasLogger(remoteLogger)) {
            MonitorLog.addLogger(remoteLogger)
        }
    }


    internal fun startMonitoring() {
        if (!remoteEnabled) return
        registerLogger()

        // Start monitoring for logs
        MonitorLog.setLevel(MonitorLog.Level.VERBOSE)
        if (!remoteMonitoringTimer.running && remoteEnabled) {
            remoteMonitoringTimer.start()
        } else if (remoteMonitoringTimer.running && remoteEnabled) {
            // A start that arrives during a pending stop cancels the stop, so the timer keeps
            // running.
            if (pendingDisable) pendingDisable = false
        }
    }

    internal fun requestStop() {
        if (remoteMonitoringTimer.running) {
            pendingDisable = true
        } else if (!remoteEnabled && !pendingDisable) {
            unregisterLogger() // Unregister immediately when the timer is not running and monitoring is disabled
        }
    }

    /**
     * Remove RemoteLogger from loggers list and clean logs buffer.
     */
    internal fun unregisterLogger() {
        if (MonitorLog.hasLogger(remoteLogger)) {
            MonitorLog.removeLogger(remoteLogger)
        }
        remoteLogger.drain(-1)
    }
}
