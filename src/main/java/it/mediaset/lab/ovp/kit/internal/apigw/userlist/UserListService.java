/*
 * Retrofit interface for the user list endpoints: reading a named list, adding to it and removing
 * from it, plus reading and writing bookmark progress at full addresses supplied by the caller.
 * Every call returns a Single of the raw Response. Non-2xx replies therefore arrive as values
 * whose status the caller must check, while network failures end the Single with an error.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.userlist;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserListService {

  /**
   * listName is marked as already encoded, so it goes into the path exactly as given. The add and
   * remove calls below encode it instead. A null compact value drops that query parameter.
   */
  @GET("userlist/{listName}/v2.0")
  public Single<Response<GenericAPIGWResponse>> userList(@Header(value = "Authorization") String authorization,
                                                   @Path(value = "listName", encoded = true) String listName,
                                                   @Query("sid") String sid,
                                                   @Query("compact") Boolean containsContentId);

  @POST("userlist/{listName}/v2.0")
  public Single<Response<GenericAPIGWResponse>> addEntry(@Header("Authorization")
                                                       String tokenValue,
                                                       @Path("listName") String listName,
                                                       @Query("sid") String sid,
                                                       @Body UserListBodyAddService contentId);

  /**
   * Removes a single entry, passing its id as the id query parameter rather than in a body.
   */
  @DELETE("userlist/{listName}/v2.0")
  public Single<Response<GenericAPIGWResponse>> removeEntry(@Header("Authorization")
                                                          String authorization,
                                                          @Path("listName") String listName,
                                                          @Query("sid") String sid,
                                                          @Query("id")
                                                          String contentId);




  /**
   * url replaces the base address. The reply is kept as an untyped JsonObject for the caller to
   * read.
   */
  @GET
  public Single<Response<JsonObject>> getBookmarkMpxByFeedId(
          @Url String url,
          @Header("Authorization") String authorization,
          @Query("subjectId") String subjectId
  );

  /**
   * Posts a BookmarkProgressContent as the request body to the address given in url.
   */
  @POST
  Single<Response<GenericAPIGWResponse>> setBookmarkMpx(@Url String url,
                                                      @Header("Authorization") String authorization,
                                                      @Body BookmarkProgressContent m);



}
