package it.mediaset.lab.sdk.internal;

import java.io.IOException;

import lo.a0_2;
import lo.f0_2;
import lo.v_2;

/**
 * Sets the User-Agent header on every outgoing request, replacing any existing value.
 */
public final class UserAgentInterceptor implements v_2 {

    public final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override public f0_2 intercept(v_2.a_2 chain) throws IOException {
        qo.f_2 realChain = (qo.f_2) chain;
        a0_2.a_2 builder = new a0_2.a_2(realChain.e);
        builder.d("User-Agent", userAgent);
        return realChain.a(builder.b());
    }

}
