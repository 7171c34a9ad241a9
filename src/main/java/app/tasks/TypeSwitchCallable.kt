/*
 * Runs one piece of deferred work for a target object, chosen by an integer code, and casts the
 * target to the type that code expects. Code 0 calls AaidAliasProvider.advertisingIdInfo, and code
 * 1 fetches the configuration for the task's key. Any other code chains a deferred CallableTask(2,
 * auth) after the logout signal.
 */
package app.tasks

import com.welredor.android.aaid.AaidAliasProvider
import config.ConfigTask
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
    override fun call(): Any? {
        // If the target does not match the type its code expects, call fails with
        // ClassCastException.
        val ret = when (type) {
            0 -> AaidAliasProvider.advertisingIdInfo(target as AaidAliasProvider)
            1 -> {
                val task = target as ConfigTask
                task.api.getConfiguration(task.configKey)
            }
            else -> {
                val auth = target as AuthManager
                @Suppress("UNCHECKED_CAST")
                auth.logoutSignal.andThen(Single.defer(CallableTask(2, auth) as Callable<SingleSource<Any?>>))
            }
        }

        return ret
    }
}
