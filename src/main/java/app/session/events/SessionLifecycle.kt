package app.session.events

/**
 * Only touchSession, which marks activity in the current session, is part of this contract.
 */
interface SessionLifecycle {
    fun touchSession()
}
