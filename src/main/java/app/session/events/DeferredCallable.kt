/*
 * Callable picked by an integer tag. Type 0 starts the geo request, stores its replaying cached
 * form on the cache and returns it. Any other type initializes the analytics kit.
 */
package app.session.events

import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit
import java.util.concurrent.Callable

internal class DeferredCallable(private val type: Int, private val target: Any?) : Callable<Any?> {
    override fun call(): Any? = when (type) {
        0 -> (target as GeoInformationCache).run {
            cachedRequest = geoApi.getGeoInformation().cache()
            cachedRequest
        }
        else -> RTILabAnalyticsKit.initialize(target as RTILabAnalyticsKit)
    }
}
