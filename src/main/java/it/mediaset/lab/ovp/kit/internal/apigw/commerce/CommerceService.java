/*
 * Declares the Retrofit call for the commerce API's synthetic user info; Retrofit builds the
 * implementation from these annotations.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.commerce;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Retrofit Service that contains APIGW server interface for commerce API.
 */
public interface CommerceService {

    /**
     * The token goes in the Authorization header and siteId in the sid query parameter. The Single
     * emits the raw Response, so non-2xx statuses arrive as values rather than as errors.
     */
    @GET("comm/syntheticuserinfo/v2.0")
    Single<Response<GenericAPIGWResponse>> getSyntheticUserInfo(@Header("Authorization") String caToken, @Query("sid") final String siteId);

}
