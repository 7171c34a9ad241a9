package app.logging

/**
 * The SDK's log. Messages are built by a function, so nothing is formatted while the level is
 * not written.
 */
interface Logger2 {
    fun log(throwable: Throwable?, message: () -> Any?)

    fun debug(throwable: Throwable?, message: () -> Any?)

    fun info(throwable: Throwable?, message: () -> Any?)

    fun warn(throwable: Throwable?, message: () -> Any?)

    fun error(throwable: Throwable?, message: () -> Any?)
}
