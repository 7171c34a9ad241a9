package com.welredor.android.thirdparty.api

import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The third-party data endpoints of the SDK's API.
 */
interface ThirdPartyDataApi {
    @POST("tpd/usage")
    fun reportUsage(@Body body: ThirdPartyDataUsageBody): Completable
}
