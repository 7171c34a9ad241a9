/*
 * Sends each request on with its User-Agent header set to the fixed string given at construction.
 */
package it.mediaset.lab.sdk.internal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header replaces any existing User-Agent value rather than adding a second one.
        builder.header("User-Agent", userAgent);
        return chain.proceed(builder.build());
    }

}
