/*
 * Passes each request on unchanged and rethrows any IOException from later in the OkHttp chain as
 * a RequestFailedException, with the original as cause.
 */
package it.mediaset.lab.sdk.internal;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestFailureInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            throw new RequestFailedException(request, e);
        }
    }
}
