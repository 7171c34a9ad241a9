/*
 * Abstraction for getting geo and ISP information as a single-value request.
 */
package app.session.events

import com.welredor.android.event.api.model.GeoIspInformation
import io.reactivex.Single

internal interface GeoInformationRequestSource {
    fun createRequest(): Single<GeoIspInformation>
}
