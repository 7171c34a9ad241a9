/*
 * A Retrofit interface that fetches one workspace configuration by key as a single emission.
 */
package com.welredor.android.config.api

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The workspace configuration, served by the CDN.
 */
interface ConfigApi {
    /**
     * The key is inserted, URL-encoded, as the last path segment.
     */
    @GET("configs/{key}")
    fun getConfiguration(@Path("key") key: String): Single<SdkConfiguration>
}
