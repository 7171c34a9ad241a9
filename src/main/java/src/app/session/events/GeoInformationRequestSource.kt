package app.session.events

import com.welredor.android.event.api.model.GeoIspInformation

/**
 * Supplies a single-value request for geo and ISP information.
 */
internal interface GeoInformationRequestSource {
    fun createRequest(): io.reactivex.internal.operators.single.c_2<GeoIspInformation>
}
