/*
 * Retrofit calls to the third-party data API: a usage report that only completes and returns no
 * body to read, and a lookup of segments keyed by the aliases map sent as the POST body.
 */
package com.welredor.android.thirdparty.api

import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The third-party data endpoints of the SDK's API.
 */
interface ThirdPartyDataApi {
    @POST("tpd/usage")
    fun reportUsage(@Body body: ThirdPartyDataUsageBody): Completable

    /** The third-party segments of the user's aliases (tag to alias name), by section. */
    @POST("tpd/segments")
    fun getSegments(@Body aliases: Map<String, String>): Single<Map<String, List<String>>>
}
