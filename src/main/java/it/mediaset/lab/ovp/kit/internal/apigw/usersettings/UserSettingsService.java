/*
 * Retrofit interface with one call. It posts a DownloadSyncRequest as the body, with the token in
 * the Authorization header and sid as a query parameter, and returns the raw Response in a Single.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.usersettings;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserSettingsService {

  @POST("usersettings/downloadSync/v2.0")
  Single<Response<GenericAPIGWResponse>>  downloadSync(@Header("Authorization") String tokenValue,
                                         @Query("sid") String sid,
                                         @Body DownloadSyncRequest request);

}
