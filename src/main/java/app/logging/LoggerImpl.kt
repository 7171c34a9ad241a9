/*
 * Writes entries to logcat under a single tag through Log.println, appending the throwable's stack
 * trace on a new line when one is given.
 */
package app.logging

import android.util.Log

/**
 * Writes the SDK's log to logcat under one tag. Errors are always written; the other levels only
 * while developer mode is on.
 */
class LoggerImpl(private val tag: String = "Welredor") : Logger2 {
    @Volatile
    var developerMode: Boolean = false

    override fun log(throwable: Throwable?, message: () -> Any?) = write(Log.VERBOSE, throwable, message)

    override fun debug(throwable: Throwable?, message: () -> Any?) = write(Log.DEBUG, throwable, message)

    override fun info(throwable: Throwable?, message: () -> Any?) = write(Log.INFO, throwable, message)

    override fun warn(throwable: Throwable?, message: () -> Any?) = write(Log.WARN, throwable, message)

    override fun error(throwable: Throwable?, message: () -> Any?) = write(Log.ERROR, throwable, message)

    private fun write(priority: Int, throwable: Throwable?, message: () -> Any?) {
        // Priorities below ERROR are dropped while developerMode is off; for example WARN (5) is
        // below ERROR (6), so it is skipped and its message lambda never runs.
        if (priority < Log.ERROR && !developerMode) return
        val text = message().toString()
        Log.println(priority, tag, if (throwable == null) text else text + '\n' + Log.getStackTraceString(throwable))
    }
}
