/*
 * Defines a five-level log interface in which each call takes an optional throwable, null by
 * default, and a lambda that the implementation evaluates only if it writes the entry.
 */
package app.logging

/**
 * The SDK's log. Messages are built by a function, so nothing is formatted while the level is
 * not written.
 */
interface Logger2 {
    fun log(throwable: Throwable? = null, message: () -> Any?)

    fun debug(throwable: Throwable? = null, message: () -> Any?)

    fun info(throwable: Throwable? = null, message: () -> Any?)

    fun warn(throwable: Throwable? = null, message: () -> Any?)

    fun error(throwable: Throwable? = null, message: () -> Any?)
}
