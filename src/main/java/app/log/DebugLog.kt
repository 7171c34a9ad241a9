/*
 * Gathers the logging helpers shared across the SDK. The trace calls log, trace, warn and logState
 * all go through write, which checks the tag's loggable level first and then finds the calling
 * frame on a fresh stack trace. The Rx helpers attach logging to a Single without changing its
 * values or errors.
 */
package app.log

import android.util.Log
import app.logging.Logger2
import io.reactivex.Single

/**
 * The SDKs' log helpers: the errors and results of the audience SDK's Rx steps go to its Logger2,
 * and HTTP statuses are sorted into those worth sending again and those that are not. The ad and
 * stream code's trace calls carry no message: each writes the class, method and line of its caller,
 * at the level the call names, when that level is loggable for the tag.
 */
object DebugLog {
    const val TAG = "DebugLog"

    @JvmStatic
    fun get(): DebugLog = this

    @JvmStatic
    fun log() = write(Log.DEBUG)

    @JvmStatic
    fun trace() = write(Log.VERBOSE)

    @JvmStatic
    fun warn() = write(Log.WARN)

    /** The player state trace's name for [log] (app.logging.PlayerLogger). */
    @JvmStatic
    fun logState() = write(Log.DEBUG)

    /**
     * Writes the first caller outside the log classes themselves (DebugLog and debug.Debug).
     */
    @JvmStatic
    fun write(priority: Int) {
        // The check runs first, so a disabled level costs no stack trace.
        if (!Log.isLoggable(TAG, priority)) {
            return
        }
        // The frames of write itself and of the @JvmStatic wrappers belong to DebugLog, so they
        // are skipped, along with debug.Debug. If no frame is left, nothing is written.
        val caller = Throwable().stackTrace.firstOrNull {
            it.className != DebugLog::class.java.name && it.className != "debug.Debug"
        } ?: return
        Log.println(priority, TAG, caller.className + "." + caller.methodName + ":" + caller.lineNumber)
    }

    /**
     * Logs [error] at error level, naming what was running, e.g. "Error while fetching script".
     */
    @JvmStatic
    fun logError(error: Throwable, logger: Logger2, action: String) {
        // The message lambda is handed to Logger2 and only runs if the logger writes the error.
        logger.error(error) { "Error while $action" }
    }

    /**
     * The same single, logging its error (see [logError]) before passing it on.
     */
    @JvmStatic
    fun <T : Any> logOnError(single: Single<T>, logger: Logger2, action: String): Single<T> =
        single.doOnError { logError(it, logger, action) }

    /**
     * The same single, logging at debug level the message that [message] makes of its value.
     */
    @JvmStatic
    fun <T : Any> logOnSuccess(single: Single<T>, logger: Logger2, message: (T) -> Any?): Single<T> =
        single.doOnSuccess { value -> logger.debug(null) { message(value) } }

    /**
     * A 4xx status: the request itself was refused, so sending it again can't succeed.
     */
    @JvmStatic
    fun isClientError(code: Int): Boolean = code in 400..499
}
