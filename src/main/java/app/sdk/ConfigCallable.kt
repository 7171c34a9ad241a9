/*
 * Runs one of two tasks chosen by kind: kind 0 detaches the SDK, and any other kind builds a
 * Completable from the stored auth state.
 */
package app.sdk

import it.mediaset.lab.ovp.kit.OvpKitFunction
import it.mediaset.lab.player.kit.PlayerKitFunction
import it.mediaset.lab.sdk.internal.auth.AuthManager
import java.util.concurrent.Callable

internal class ConfigCallable(
    private val kind: Int,
    private val owner: Any
) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val sdk = owner as Sdk
                // Passes null to the dependency holder and removes the alias listener; the
                // callable itself returns Unit.
                sdk.dependencies.setSdk(null)
                sdk.setAliasListener(null)
                Unit
            }

            else -> {
                val authManager = owner as AuthManager
                // The read is wrapped with a doFinally step and flat-mapped into a Completable,
                // which is returned without being subscribed here.
                val single = authManager.stateStore.read()
                val request = PlayerKitFunction(1, authManager)
                val mapped = single.doFinally(request)
                val fallback = OvpKitFunction(3, authManager)
                @Suppress("UNCHECKED_CAST")
                mapped.flatMapCompletable(fallback as io.reactivex.functions.Function<Any?, io.reactivex.CompletableSource>)
            }
        }
    }
}
