/*
 * Returns the cached geo request if there is one. Otherwise it returns a deferred request that
 * DeferredCallable caches on subscription and CompletionAction clears once it terminates or is
 * disposed.
 */
package app.session.events

import com.welredor.android.event.api.model.GeoIspInformation
import io.reactivex.Single

@Suppress("UNCHECKED_CAST")
internal class CreateRequestReference(private val receiver: GeoInformationRequestSource) :
    () -> Single<GeoIspInformation> {
    /**
     * Locks on the receiver while the cache is read and the request is built.
     */
    override fun invoke(): Single<GeoIspInformation> = synchronized(receiver) {
        (receiver as GeoInformationCache).run {
            val cached = cachedRequest // local copy for a smart cast

            cached ?: Single.defer(DeferredCallable(0, this) as java.util.concurrent.Callable<Single<GeoIspInformation>>)
                .doFinally(CompletionAction(0, this))
        }
    }

}
