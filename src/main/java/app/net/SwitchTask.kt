/*
 * Returns a value chosen by kind. Kind 0 gives the monitor's jitter delay as an Observable that
 * emits no items and completes when the timer ends. Kind 1 runs the login kit's initial session
 * check. Any other kind refreshes the auth manager's state.
 */
package app.net

import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.sdk.internal.auth.AuthManager
import java.util.concurrent.Callable

class SwitchTask(
    private val kind: Int,
    private val target: Any?,
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        ConnectivityObservable -> (target as ConnectivityMonitor).observeJitteringIfNeeded().toObservable<Any>()
        RunSessionCheck -> RTILabLoginKit.runCheckInitialSession(target as RTILabLoginKit)
        else -> (target as AuthManager).refreshState(null)
    }

    companion object {
        /**
         * This constant is internal because ConnectivityMonitor passes it when it builds the
         * deferred source.
         */
        internal const val ConnectivityObservable = 0
        private const val RunSessionCheck = 1
    }
}
