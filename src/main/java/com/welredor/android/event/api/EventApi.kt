/*
 * Retrofit calls to the event API: a batch POST of events with the enrich flag as a query
 * parameter, and a GET of the caller's network information. Each call runs when its Single is
 * subscribed.
 */
package com.welredor.android.event.api

import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.TrackBatchEventResponse
import com.welredor.android.event.api.model.TrackEventBody
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Publishes tracked events in batches; the answer has one entry per event, in order.
 */
interface EventApi {
    @POST("events")
    fun trackEvents(@Query("enrich") enrich: Boolean, @Body events: List<TrackEventBody>): Single<List<TrackBatchEventResponse>>

    /** The provider, place and address hash of the caller's network. */
    @GET("geo")
    fun getGeoInformation(): Single<GeoIspInformation>
}
