/*
 * Runs a completion step picked by an integer tag: 0 clears the geo cache's stored request, 1
 * passes the login kit to its static completion routine, and any other value completes an auth
 * session's signal.
 */
package app.session.events

import io.reactivex.functions.Action
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.sdk.internal.auth.AuthSession

internal class CompletionAction(private val type: Int, private val target: Any): Action {
    override fun run() {
        when (type) {
            0 -> (target as GeoInformationCache).cachedRequest = null
            1 -> RTILabLoginKit.runCompletionAction(target as RTILabLoginKit)
            else -> (target as AuthSession).run {
                // Completes the signal only when it is present and not yet complete.
                if (pendingSignal?.hasComplete() == false) {
                    pendingSignal?.onComplete()
                }
            }
        }
    }
}
