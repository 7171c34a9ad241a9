/*
 * Adapts an OkHttp Call to RxJava's Cancellable: cancel() forwards to Call.cancel(), so a reactive
 * cancellation aborts that request.
 */
package it.mediaset.lab.login.kit.internal;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;

/** Cancels the wrapped HTTP call. */
public final class CallCanceller implements Cancellable {
    public final Call call;

    public CallCanceller(Call call) {
        this.call = call;
    }

    @Override
    public final void cancel() {
        call.cancel();
    }
}
