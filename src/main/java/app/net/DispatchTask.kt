/*
 * Runs one of four actions chosen by kind, casting first and second to the types that action
 * needs. Kind 0 emits the current connection type and returns Unit. Kinds 1 and 2 call login kit
 * and OVP kit methods. Any other kind builds the player kit's dynamic cue points provider. call
 * returns whatever the chosen action returns.
 */
package app.net

import io.reactivex.ObservableEmitter
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.ovp.kit.OvpKitConfig
import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.RTILabPlayerKit
import java.util.concurrent.Callable

class DispatchTask(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Callable<Any?> {
    override fun call(): Any? = when (kind) {
        EmitConnectivity -> {
            // Emission is skipped once the emitter is disposed, so a broadcast that arrives after
            // the observer has left emits nothing.
            if (!(first as ObservableEmitter<Any?>).isDisposed) {
                first.onNext(ConnectivityMonitor.toConnectionType((second as ConnectivityMonitor).connectivityManager))
            }
            Unit
        }
        ShowVerifyEmailScreenSetLogin -> (first as RTILabLoginKit).showVerifyEmail(second as Map<String, Any>?)
        BuildOvpConfig -> RTILabOVPKit.buildOvpConfig(first as RTILabOVPKit, second as OvpKitConfig)
        else -> RTILabPlayerKit.buildDynamicCuePointsProvider(first as RTILabPlayerKit, second as String)
    }

    companion object {
        private const val EmitConnectivity = 0
        private const val ShowVerifyEmailScreenSetLogin = 1
        private const val BuildOvpConfig = 2
    }
}
