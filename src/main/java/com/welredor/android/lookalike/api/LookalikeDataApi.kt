package com.welredor.android.lookalike.api

import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The lookalike models endpoint of the SDK's API (our path: the first commit keeps none).
 */
interface LookalikeDataApi {
    /** The lookalike models of the workspace that score the user. */
    @GET("workspaces/{workspaceId}/lookalikes")
    fun getLookalikeData(
        @Path("workspaceId") workspaceId: String,
        @Query("user_id") userId: String,
    ): Single<LookalikeData>
}
