package com.welredor.android.event.api.model

import com.squareup.moshi.JsonClass

/**
 * The page the host app reports it shows, sent with each event under "client": its URL, which is
 * also the page the Watson enrichment is fetched for, and the page it came from.
 */
@JsonClass(generateAdapter = true)
data class ClientInfo(
    val url: String?,
    val referrer: String?,
)
