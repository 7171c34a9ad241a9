/*
 * Forwards Android memory-trim levels to the monitor's sink; ResourceHolder republishes them on
 * trimLevels. Configuration changes and low-memory calls are ignored.
 */
package app.lifecycle

import android.content.ComponentCallbacks2
import android.content.res.Configuration

class ComponentCallbacksListener(
    val monitor: AppStateMonitor,
) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {
        monitor.sink.trimMemory(level)
    }
}
