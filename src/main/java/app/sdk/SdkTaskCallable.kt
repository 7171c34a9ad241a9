package app.sdk

import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.player.kit.RTILabPlayerKit
import java.io.IOException
import java.util.concurrent.Callable
import it.mediaset.lab.preflight.kit.RTILabPreflightKit
import prefs.Preferences2

/**
 * Runs one of several deferred tasks, selected by [kind], on [payload].
 */
class SdkTaskCallable(private val kind: Int, private val payload: Any) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? =
        when (kind) {
            // Kind 0 closes the resource holder first and then disposes every subscription,
            // returning Unit.
            0 -> {
                val sdk = payload as Sdk
                sdk.resourceHolder.close()
                sdk.disposables.dispose()
                Unit
            }
            // Kinds 1 and 2 delegate to the kits. Any other kind casts payload to RTILabPreflightKit and
            // reads a flag that defaults to false.
            1 -> RTILabLoginKit.j0(payload as RTILabLoginKit)
            2 -> RTILabPlayerKit.g(payload as RTILabPlayerKit)
            else -> Preferences2.getInstance((payload as RTILabPreflightKit).context).preferences
                .getBoolean("PreflightKitLaunched", false)
        }
}
