/*
 * Declares the user-list endpoints of the API gateway as Retrofit calls. Entries of a named list
 * are added, read and removed through the {listName} path segment, and two further calls handle
 * preferences and continue-watch progress on their own paths. Every call sends the t-apigw and
 * t-cts headers and a traceCid query value. Each returns a Single of the raw Response, so the
 * caller checks the status code.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.userlist.UserListContentAdd;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserListService {

    /**
     * The same userlist/{listName}/v1.0 path is used with POST, GET and DELETE, so one list name
     * addresses add, read and remove.
     */
    @POST("userlist/{listName}/v1.0")
    Single<Response<GenericAPIGWResponse>> addEntry(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Path("listName") String listName, @Query("traceCid") String traceCid, @Body UserListContentAdd body);

    @POST("userlist/preferences/v1.0")
    Single<Response<GenericAPIGWResponse>> setPreference(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("traceCid") String traceCid, @Body UserListPreferenceSet body);

    @GET("userlist/{listName}/v1.0")
    Single<Response<GenericAPIGWResponse>> userList(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Path("listName") String listName, @Query("traceCid") String traceCid);

    /**
     * Reads the progress for one contentId; the POST below writes it, with the values carried in
     * the body instead of the query.
     */
    @GET("userlist/continuewatch/progress/v1.0")
    Single<Response<GenericAPIGWResponse>> getContinuewatchProgress(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("contentId") String contentId, @Query("traceCid") String traceCid);

    @POST("userlist/continuewatch/progress/v1.0")
    Single<Response<GenericAPIGWResponse>> setContinuewatchProgress(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("traceCid") String traceCid, @Body UserListContinueWatchProgressParam body);

    /**
     * The DELETE carries no body: the entry to remove and its tracking values (id, trackId,
     * uxReference) go in the query string.
     */
    @DELETE("userlist/{listName}/v1.0")
    Single<Response<GenericAPIGWResponse>> removeEntry(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Path("listName") String listName, @Query("id") String id, @Query("traceCid") String traceCid, @Query("trackId") String trackId, @Query("uxReference") String uxReference);

}
