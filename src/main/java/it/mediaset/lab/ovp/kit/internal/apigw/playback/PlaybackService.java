/*
 * Retrofit interface for two playback gateway POSTs. Each sends a request body with the caller's
 * cookie in the Authorization header and returns the raw Response, so HTTP error statuses arrive
 * as values rather than as errors.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.playback;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlaybackService {

    @POST("playback/getStorageInfo/v2.0")
    Single<Response<GenericAPIGWResponse>> getStorageInfo(@Header("Authorization") String cookie, @Body final StorageInfoRequest request);

    /**
     * Besides the header, playbackCheck also sends sid as a query parameter.
     */
    @POST("playback/check/v2.0")
    Single<Response<GenericAPIGWResponse>> playbackCheck(@Header("Authorization") String cookie, @Query("sid") String sid,@Body final PlaybackCheckRequest check);

}
