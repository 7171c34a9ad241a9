/*
 * Builds a GeoInformationCache around an EventApi created from the API Retrofit, together with
 * EpochMillisSupplier. Each call creates a new cache and a new API instance.
 */
package app.sdk

import app.session.events.GeoInformationCache
import com.welredor.android.event.api.EventApi

internal class EventApiProvider(private val container: SdkComponents) : () -> GeoInformationCache {

    override fun invoke(): GeoInformationCache {
        return GeoInformationCache(
            container.apiRetrofit.create(EventApi::class.java),
            EpochMillisSupplier
        )
    }
}
