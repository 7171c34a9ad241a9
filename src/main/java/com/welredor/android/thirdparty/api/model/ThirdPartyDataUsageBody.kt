package com.welredor.android.thirdparty.api.model

import java.util.Date

/**
 * A report of the third-party segments used for a user, sent to the third-party data API.
 */
data class ThirdPartyDataUsageBody(
    val userId: String,
    val time: Date,
    val tpdSegments: Map<String, Any?>,
)
