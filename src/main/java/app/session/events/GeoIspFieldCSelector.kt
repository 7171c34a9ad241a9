/*
 * Selects the ipAddressHash field of a geo and ISP information record.
 */
package app.session.events

import com.welredor.android.event.api.model.GeoIspInformation

internal object GeoIspFieldCSelector : (GeoIspInformation) -> Any? {
    override fun invoke(it: GeoIspInformation) = it.ipAddressHash
}
