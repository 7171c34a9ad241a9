/*
 * Works as an Rx function over arbitrary items: EventProperties go to the engine for enrichment
 * with the captured geoIsp and Watson lookups, and any other item comes back unchanged in a
 * one-item Single.
 */
package app.session.events

import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

internal class ProcessEventPropertiesFunction(
    private val engine: EventPropertiesEnricher,
    private val geoIspInformation: Maybe<*>,
    private val watsonInformation: Maybe<*>,
) : Function<Any, Single<*>> {
    override fun apply(o: Any): Single<*> {
        // The casts are unchecked, so the captured Maybes must emit the matching information
        // types.
        return if (o is EventProperties) {
            @Suppress("UNCHECKED_CAST")
            engine.enrichProperties(
                o,
                geoIspInformation as Maybe<GeoIspInformation>,
                watsonInformation as Maybe<WatsonInformation>
            )
        } else {
            Single.just(o)
        }
    }
}
