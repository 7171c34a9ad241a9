/*
 * Declares the recommender endpoints of the API gateway as Retrofit calls: four GET lookups
 * (catalogue listing, next episodes, A–Z listing and search) and one POST that sends a
 * RecommenderEvent body. Every call carries the same two headers, t-apigw and t-cts, and returns a
 * Single that emits the whole Response around a GenericAPIGWResponse. Because of that, callers
 * must check the HTTP status themselves.
 */
package it.mediaset.lab.ovp.kit.internal.apigw;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecommenderService {

    @GET("rec/cataloguelisting/v1.0")
    Single<Response<GenericAPIGWResponse>> cataloguelisting(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("contentId") String contentId, @Query("platform") String platform, @Query("uxReference") String uxReference, @Query("cwId") String cwId, @Query("traceCid") String traceCid);

    @GET("rec/nextepisodes/v1.0")
    Single<Response<GenericAPIGWResponse>> nextepisodes(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("contentId") String contentId, @Query("cwId") String cwId, @Query("traceCid") String traceCid);

    /**
     * inOnda is a Boolean that Retrofit writes as true or false, while page and hitsPerPage are
     * sent as strings.
     */
    @GET("rec/azlisting/v1.0")
    Single<Response<GenericAPIGWResponse>> getAZListing(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("query") String query, @Query("inOnda") Boolean inOnda, @Query("categories") String categories, @Query("page") String page, @Query("hitsPerPage") String hitsPerPage);

    @GET("rec/search/v1.0")
    Single<Response<GenericAPIGWResponse>> search(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("query") String query, @Query("platform") String platform, @Query("uxReference") String uxReference, @Query("traceCid") String traceCid, @Query("page") String page, @Query("hitsPerPage") String hitsPerPage, @Query("sort") String sort);

    @POST("rec/event/v1.0")
    Single<Response<GenericAPIGWResponse>> event(@Header("t-apigw") String header_tapigw, @Header("t-cts") String header_tcts, @Query("traceCid") String traceCid, @Body RecommenderEvent body);

}
