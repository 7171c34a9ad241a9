/*
 * Retrofit GET of a page's text analysis, sending the page URL and the enrich flag as query
 * parameters.
 */
package com.welredor.android.event.api

import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The text analysis (Watson) of a page, by its URL; answers are cached by the HTTP cache.
 */
interface WatsonApi {
    @GET("watson")
    fun getWatsonInformation(@Query("url") url: String, @Query("enrich") enrich: Boolean): Single<WatsonInformation>
}
