/*
 * Retrofit interface for removing several user list entries in one call.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserListDeleteService {
  @HTTP(method = "DELETE", hasBody = true)
  Single<Response<ArrayList<GenericAPIGWResponse>>> removeEntries(
      @Header("t-apigw") String tApigw,
      @Header("t-cts") String tCts,
      @Url String url,
      @Query("traceCid") String traceCid,
      @Query("cwId") String cwId,
      @Body UserListDeleteEntries userListDeleteEntries);
}
