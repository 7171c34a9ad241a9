package app.tasks

import it.mediaset.lab.login.kit.CallableTask
import it.mediaset.lab.sdk.internal.auth.AuthManager
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.concurrent.Callable

// Runs one of several deferred calls, selected by [type].
class TypeSwitchCallable(
    val type: Int,
    val target: Any,
) : Callable<Any?> {
    /**
     * Any type other than 0 or 1 falls to the last branch, so a wrong type surfaces as a cast
     * failure on target.
     */
    override fun call(): Any? {
        val ret = when (type) {
            // No caller builds kind 0 or 1 (AuthManager builds 2): AaidAliasProvider runs its
            // advertising id lookup inline, and config.ApiConfigSource fetches the configuration.
            0 -> throw UnsupportedOperationException("AaidAliasProvider lookup")
            1 -> throw UnsupportedOperationException("ConfigTask")
            else -> {
                val auth = target as AuthManager
                @Suppress("UNCHECKED_CAST")
                auth.logoutSignal.andThen(Single.defer(CallableTask(2, auth) as Callable<SingleSource<Any?>>))
            }
        }

        return ret
    }
}
