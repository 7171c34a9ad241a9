/*
 * Holds requests back until the session-start request passes, and after that never blocks again.
 * Each processed request records the current time in the same preferences file that InfinityPrefs
 * uses.
 */
package infinity

import android.content.Context
import app.network.HttpRequest
import app.transform.BaseTransform

class SessionStartTracker(context: Context) : BaseTransform() {
    val prefs: InfinityPrefs = InfinityPrefs(context)

    override fun isBlocking(request: HttpRequest): Boolean {
        // Blocking ends once the session start request comes through
        if (blocking && request.path == "/infinity/session/start") blocking = false
        return blocking
    }

    override fun process(request: HttpRequest) {
        val currentTime = System.currentTimeMillis()
        prefs.apply {
            // Inside apply, this.prefs is the SharedPreferences field of InfinityPrefs; the write
            // is asynchronous.
            this.prefs.edit().putLong("last_active_id", currentTime).apply()
        }
    }
}
