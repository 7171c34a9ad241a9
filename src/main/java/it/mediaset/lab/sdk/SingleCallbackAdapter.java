package it.mediaset.lab.sdk;

import java.io.IOException;

import io.reactivex.SingleEmitter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Passes an HTTP call's result to the emitter given at construction: an IOException goes to onError,
 * a response to onSuccess.
 */
public final class SingleCallbackAdapter implements Callback {
    public final SingleEmitter emitter;

    public SingleCallbackAdapter(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.emitter.onError(e);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        this.emitter.onSuccess(response);
    }
}
