/*
 * Retrofit interface for the identity gateway endpoints. The three login calls post a request body
 * and return a Single of Response<LoginResponse>. logout and delete return a GenericAPIGWResponse
 * directly, and the persona read and update calls return wrapped generic responses. With the
 * Response wrapper, the Single emits for non-success HTTP statuses too and fails only on transport
 * or conversion errors, so callers must check the status themselves.
 */
package it.mediaset.lab.ovp.kit.internal.apigw.login;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LoginService {

    /**
     * Because encoded=true is set, apiVersion is inserted into the path without percent-encoding,
     * so the caller must pass a value that is already path-safe.
     */
    @POST("idm/anonymous/login/{apiVersion}")
    Single<Response<LoginResponse>> anonymousLogin(@Path(value = "apiVersion", encoded = true) final String apiVersion, @Body final AnonymousLoginRequest request);

    @POST("idm/account/login/{apiVersion}")
    Single<Response<LoginResponse>> login(@Path(value = "apiVersion", encoded = true) final String apiVersion, @Body final LoginRequest request);

    /**
     * Unlike the other two logins, the version here is fixed in the path and sid travels as a
     * query parameter.
     */
    @POST("idm/persona/login/v2.0")
    Single<Response<LoginResponse>> loginSelect(@Query("sid") final String sid, @Body final SelectLoginRequest request);

    /**
     * Returns a plain response rather than an Single, so the call runs synchronously on the calling
     * thread.
     */
    @POST("idm/account/logout/v1.0")
    GenericAPIGWResponse logout(@Header("t-apigw") final String token, @Header("t-cts") final String tCts);

    /**
     * Like logout, this returns the body directly and sends the token and tCts in the t-apigw and
     * t-cts headers.
     */
    @POST("idm/account/delete/v1.0")
    GenericAPIGWResponse delete(@Header("t-apigw") final String token, @Header("t-cts") final String tCts);

    /**
     * The argument named sid goes into the Authorization header and the one named cookie goes into
     * the sid query parameter.
     */
    @GET("idm/persona/v2.0")
    Single<Response<GenericAPIGWResponse>> getPersona(@Header("Authorization") String sid, @Query("sid") String cookie, @Query("id") String idProfile);

    @PUT("idm/persona/v2.0")
    Single<Response<GenericAPIGWResponse>> updatePersona(@Header("Authorization") String sid, @Query("sid") String cookie, @Body PreferredLanguagesRequest request);
}
