package app.session.events

import com.welredor.android.EventProperties
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function

class ProcessEventPropertiesFunction(
    private val engine: AliasStorage,
    private val geoIspInformation: Maybe<*>,
    private val watsonInformation: Maybe<*>,
) : Function<Any, Single<*>> {
    /**
     * Only EventProperties are enriched with geo, ISP and Watson data; other values pass through
     * unchanged.
     */
    override fun apply(o: Any): Single<*> {
        return if (o is EventProperties) {
            engine.processProperties(o, geoIspInformation, watsonInformation)
        } else {
            Single.just(o)
        }
    }
}
