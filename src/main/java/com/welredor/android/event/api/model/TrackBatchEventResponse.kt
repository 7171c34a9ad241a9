package com.welredor.android.event.api.model

import arrow.core.Either
import com.welredor.android.common.model.RequestError

/**
 * The API's answer for one event of a batch, in the batch's order: an HTTP status and either the
 * accepted event or the error.
 */
data class TrackBatchEventResponse(
    val code: Int,
    val body: Either<RequestError, TrackEventResponse>,
)
