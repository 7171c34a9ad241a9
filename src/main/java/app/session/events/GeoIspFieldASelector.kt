/*
 * Selects the isp field of a geo and ISP information record.
 */
package app.session.events

import com.welredor.android.event.api.model.GeoIspInformation

internal object GeoIspFieldASelector : (GeoIspInformation) -> Any? {
    override fun invoke(it: GeoIspInformation) = it.isp
}
