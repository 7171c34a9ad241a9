package app.log

import app.logging.Logger2
import io.reactivex.Single

/**
 * The audience SDK's log helpers: the errors and results of its Rx steps go to the SDK's Logger2,
 * and HTTP statuses are sorted into those worth sending again and those that are not.
 */
object DebugLog {

    /**
     * Logs [error] at error level, naming what was running, e.g. "Error while fetching script".
     */
    @JvmStatic
    fun logError(error: Throwable, logger: Logger2, action: String) {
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
