package it.mediaset.lab.sdk;

import java.io.IOException;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import io.reactivex.SingleEmitter;

/**
 * Passes an HTTP call's result to the emitter given at construction: an IOException goes to b, a
 * response goes to a.
 */
public final class SingleCallbackAdapter implements ResponseCallback {
    public final SingleEmitter emitter;

    public SingleCallbackAdapter(io.reactivex.internal.operators.single.b_2.a_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(HttpCall call, IOException e) {
        ((io.reactivex.internal.operators.single.b_2.a_2) this.emitter).b(e);
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) throws IOException {
        ((io.reactivex.internal.operators.single.b_2.a_2) this.emitter).a(response);
    }
}
