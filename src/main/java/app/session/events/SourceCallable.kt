/*
 * Produces a Single source when called. Kind 0 invokes the stored function and casts its result to
 * SingleSource. Any other kind wraps the token provider of the SdkServices.
 */
package app.session.events

import io.reactivex.Single
import io.reactivex.SingleSource
import it.mediaset.lab.sdk.SdkServices
import java.util.concurrent.Callable

internal class SourceCallable(
    private val kind: Int,
    private val source: Any
) : Callable<Any?> {
    override fun call(): Any? =
        when (kind) {
            0 -> (source as Function0<*>).invoke() as SingleSource<*>
            else -> Single.just((source as SdkServices).tokenProvider)
        }

}
