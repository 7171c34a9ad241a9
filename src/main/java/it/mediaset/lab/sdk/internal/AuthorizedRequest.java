/*
 * Builds an OkHttp request lazily, once per call. call() parses the stored URL and fails the
 * returned Single if parsing gives no URL. Otherwise it adds a bearer Authorization header and a
 * User-Agent header, each only when its value is non-empty. It then has ConsentUtils.buildUrl
 * produce the final URL from the parsed URL's builder, the headers map and params.
 */
package it.mediaset.lab.sdk.internal;

import android.text.TextUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class AuthorizedRequest implements Callable<Single<Request>> {

    public final String url;
    public final String bearerToken;
    public final String userAgent;
    public final Map<String, String> headers;
    public final Map<String, String> params;

    /**
     * The only constructor shown, so params is always null and ConsentUtils.buildUrl receives null
     * for it.
     */
    public AuthorizedRequest(String url, String bearerToken, String userAgent, HashMap<String, String> headers) {
        this.url = url;
        this.bearerToken = bearerToken;
        this.userAgent = userAgent;
        this.headers = headers;
        this.params = null;
    }

    @Override
    public final Single<Request> call() {
        // HttpUrl.parse returns null for a malformed URL instead of throwing, so the failure is
        // carried by the returned Single.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return Single.error(new Exception("Unable to build request: invalid url"));
        }

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

        Request.Builder builder = new Request.Builder();
        // TextUtils.isEmpty is true for both null and "", so a missing token adds no Authorization
        // header at all.
        if (!TextUtils.isEmpty(bearerToken)) {
            builder.header("Authorization", "Bearer " + bearerToken);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }

        // The headers map goes only to buildUrl; the request's own headers are just the two set
        // above.
        builder.url(ConsentUtils.buildUrl(urlBuilder, headers, params));

        return Single.just(builder.build());
    }
}
