package com.welredor.android.event.api.model

import com.squareup.moshi.Json

/**
 * What the event API knows of the device's network from the request's address: the provider, the
 * place and a hash of the address. Each fills one enrichment placeholder of the event properties.
 */
data class GeoIspInformation(
    val isp: Map<String, Any?>?,
    val geo: Map<String, Any?>?,
    @Json(name = "ip_address_hash") val ipAddressHash: String?,
)
