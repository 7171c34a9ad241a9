/*
 * Holds the last identity a provider reported and forwards changes to one listener. Subclasses
 * call setAlias, clearAlias or reportError, and register replays the current state to a new
 * listener. Every method is synchronized on the provider, and listener callbacks run while that
 * lock is held.
 */
package app.identify

/**
 * A source of one identity of the user under a tag (the advertising id, ...). The SDK registers a
 * listener while it runs and unregisters it (null) when it stops; the provider's last identity is
 * handed to a listener when it registers.
 */
abstract class AliasProvider(val tag: String) {

    /** Takes the identities of the providers. */
    interface Listener {
        fun onIdentity(tag: String, identity: String)

        fun onIdentityRemoved(tag: String)

        fun onError(tag: String, throwable: Throwable)
    }

    private var listener: Listener? = null

    // The identity last set, or null when none is set or it was cleared.
    private var identity: String? = null

    /**
     * Set only by clearAlias, so that register can tell an identity that was removed from one
     * never set: the first replays onIdentityRemoved, the second replays nothing.
     */
    private var cleared = false

    @Synchronized
    fun register(listener: Listener?) {
        this.listener = listener
        val current = identity
        // Passing null unregisters; the state is kept, so a later register still replays it.
        if (listener == null) return
        if (current != null) {
            listener.onIdentity(tag, current)
        } else if (cleared) {
            listener.onIdentityRemoved(tag)
        }
    }

    @Synchronized
    protected fun setAlias(identity: String) {
        this.identity = identity
        cleared = false
        listener?.onIdentity(tag, identity)
    }

    @Synchronized
    protected fun clearAlias() {
        identity = null
        cleared = true
        listener?.onIdentityRemoved(tag)
    }

    @Synchronized
    protected fun reportError(throwable: Throwable) {
        listener?.onError(tag, throwable)
    }
}
