/*
 * Adds one static warn call that takes a throwable; @JvmStatic lets Java code call Logs.warn
 * without the INSTANCE field.
 */
package app.common

import androidx.media3.common.util.Log

/**
 * The warnings of media3's library-session legacy browser step, written under its tag through
 * media3's own log.
 */
internal object Logs {
    private const val TAG = "MLSLegacyStub"

    @JvmStatic
    fun warn(message: String, throwable: Throwable) {
        Log.w(TAG, message, throwable)
    }
}
