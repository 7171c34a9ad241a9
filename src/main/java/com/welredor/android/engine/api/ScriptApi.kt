/*
 * Retrofit call posting the previous state-sync JSON as the body and emitting the next one as a
 * Single.
 */
package com.welredor.android.engine.api

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The state-sync script of the workspace: given the previous state-sync JSON, the API answers
 * with the next one.
 */
interface ScriptApi {
    @POST("scripts/state-sync")
    fun getNativeStateSyncJson(@Body previousStateSync: String): Single<String>
}
