package com.welredor.android.event.api.model

import java.util.Date

/**
 * An event the API accepted: the id it gave the event and the time it recorded.
 */
data class TrackEventResponse(
    val welredorId: String,
    val time: Date,
)
