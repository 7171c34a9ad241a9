package it.mediaset.lab.sdk.internal;

import java.io.IOException;

import lo.a0_2;
import lo.f0_2;
import lo.v_2;

/**
 * Interceptor that rewraps any IOException from the chain as RequestFailedException for the same
 * request.
 */
public final class RequestFailureInterceptor implements v_2 {
    @Override
    public f0_2 intercept(v_2.a_2 chain) throws IOException {
        a0_2 request = ((qo.f_2) chain).e;
        try {
            return ((qo.f_2) chain).a(request);
        } catch (IOException e) {
            throw new RequestFailedException(request, e);
        }
    }
}
