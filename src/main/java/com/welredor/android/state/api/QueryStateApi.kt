/*
 * Two Retrofit forms of the same state-sync POST, one suspending and one returning an Rx Single.
 * Both send the state body and the legacy query flag.
 */
package com.welredor.android.state.api

import com.welredor.android.state.api.model.StateBody
import com.welredor.android.state.api.model.StateResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Syncs the user's query states with the state API.
 */
interface QueryStateApi {
    /**
     * This suspending form throws on failure instead of emitting an error.
     */
    @POST("state/sync")
    suspend fun synchroniseState(@Body body: StateBody, @Query("legacy") legacy: Boolean): StateResponse

    /** The same sync for the legacy Rx synchroniser. */
    @POST("state/sync")
    fun synchroniseLegacyState(@Body body: StateBody, @Query("legacy") legacy: Boolean): Single<StateResponse>
}
