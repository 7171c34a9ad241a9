// Stand-in for the Mapp Intelligence (Webtrekk) Android SDK's logger (not served by the registry),
// under the names its callers use: the log levels of the configuration, and warnings and errors
// written to the Android log.
package webtrekk.android.sdk

import android.util.Log

class Logger {
    enum class Level { NONE, BASIC }

    fun warn(message: String) {
        Log.w(TAG, message)
    }

    fun error(message: String, error: Throwable? = null) {
        Log.e(TAG, message, error)
    }

    private companion object {
        const val TAG = "Webtrekk"
    }
}
