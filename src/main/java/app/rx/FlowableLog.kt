package app.rx

import app.logging.Logger2
import io.reactivex.Flowable

/**
 * Writes [message] with each item to the debug log as the item passes; the stream is unchanged.
 */
fun <T> Flowable<T>.log(logger: Logger2, message: String): Flowable<T> =
    doOnNext { item -> logger.debug(null) { "$message: $item" } }
