/*
 * Posts a list of error reports in one suspending call; the answer's body is not read.
 */
package com.welredor.android.internal.errorreporting.api

import com.welredor.android.internal.errorreporting.api.model.ErrorReportBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Receives the SDK's own errors.
 */
interface ErrorsApi {
    @POST("errors")
    suspend fun reportError(@Body errors: List<ErrorReportBody>)
}
