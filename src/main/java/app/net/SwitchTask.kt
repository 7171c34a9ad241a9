package app.net

import java.util.concurrent.Callable

/**
 * Runs one of several deferred actions picked by kind; target must be of the type that kind
 * expects, or the cast throws.
 */
class SwitchTask(
    private val kind: Int,
    private val target: Any?,
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        ConnectivityObservable -> (target as ConnectivityMonitor).observeJitteringIfNeeded().toObservable<Any>()
        // The login kit checks its initial session in its own private step; nothing builds this kind.
        RunSessionCheck -> throw UnsupportedOperationException("the initial session check runs inside RTILabLoginKit")
        // Nothing builds this kind either: AuthManager refreshes through its public refreshState.
        else -> throw UnsupportedOperationException("AuthManager refreshes through refreshState")
    }

    companion object {
        internal const val ConnectivityObservable = 0
        private const val RunSessionCheck = 1
    }
}
