package app.session.events

/**
 * Only flush is part of this contract.
 */
interface SessionLifecycle {
    fun flush()
}
