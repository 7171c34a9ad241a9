/*
 * Retrofit interface with a now/next GET at a caller-supplied URL and a heartbeat POST. Each call
 * returns the raw Response, so non-2xx statuses arrive as values rather than errors.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AliveService {

  @GET
  Single<Response<GenericAPIGWResponse>> nowNext(@Url String nowNextUrl);

  /**
   * Sends a heartbeat via a POST request to the API GW.
   */
  @POST("alive/hb/v1.0")
  Single<Response<GenericAPIGWResponse>> hearbeat(@Header("t-apigw") String apiGwToken,
      @Header("t-cts") String cts,
      @Query("traceCid") String traceCid,
      @Query("cwId") String cwId,
      @Body Map<String, String> body);
}
