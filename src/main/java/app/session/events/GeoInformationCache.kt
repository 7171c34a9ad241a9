/*
 * createRequest builds a CreateRequestReference over this cache and calls it at once. @Volatile
 * makes a request stored in cachedRequest on one thread visible to callers on other threads.
 */
package app.session.events

import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.GeoIspInformation
import io.reactivex.Single

/**
 * The geo and ISP source of the event enricher: one request to the event API at a time, shared by
 * every caller while it runs.
 */
internal class GeoInformationCache(
    val geoApi: EventApi,
    val currentTimeMillis: () -> Long,
) : GeoInformationRequestSource {

    /** The running request; cleared when it finishes, so the next caller starts a new one. */
    @Volatile
    var cachedRequest: Single<GeoIspInformation>? = null

    override fun createRequest(): Single<GeoIspInformation> = CreateRequestReference(this)()
}
