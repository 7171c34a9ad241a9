/*
 * Runs one of four deferred actions, chosen by kind. They are an audio sink error callback, a
 * query-logger step that throws, forwarding a JSONObject to cl_2.a, and storing a string pair in
 * the user-data preferences. Every kind above 2 takes the preferences branch.
 */
package app.tasks2

import android.content.SharedPreferences
import app.crash.CrashGuard
import app.db.QueryLogger
import app.userdata.UserDataCache
import com.solraren.android.sdk.cl_2
import org.json.JSONObject

class TaskRunnable(
    val kind: Int, val target: Any?, val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as AudioEventListener.Dispatcher
                payload as Exception
                target.listener.onAudioSinkError(payload)
            }
            1 -> {
                target as QueryLogger
                payload as String
                throw NullPointerException()
            }
            2 -> {
                payload as JSONObject
                cl_2.a(target as cl_2, payload)
            }
            else -> {
                target as String
                payload as String
                // Once CrashGuard reports UserDataCache, the write is skipped. Any Throwable here
                // is reported under that same class.
                if (CrashGuard.isReported(UserDataCache::class.java)) return
                try {
                    // The cache is initialized on first use. target is the preference key and
                    // payload the value, written asynchronously by apply().
                    if (!UserDataCache.initialized.get()) {
                        UserDataCache.initialize()
                    }
                    val sharedPreferences: SharedPreferences = UserDataCache.sharedPreferences
                    sharedPreferences.edit().putString(target, payload).apply()
                } catch (t: Throwable) {
                    CrashGuard.reportCrash(UserDataCache::class.java, t)
                }
            }
        }
    }
}
