/*
 * Adapts an okhttp call to an RxJava Single: each subscription makes a fresh Call from the same
 * Request and enqueues it, so okhttp runs it on its dispatcher threads and SingleCallbackAdapter
 * reports the outcome.
 */
package requests;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import it.mediaset.lab.sdk.SingleCallbackAdapter;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request once per subscriber and emits its response, whatever its status code; a
 * failed call is an error. Disposing cancels the call.
 */
public final class CallOnSubscribe implements SingleOnSubscribe<Response> {

    private final OkHttpClient httpClient;
    private final Request request;

    public CallOnSubscribe(OkHttpClient httpClient, Request request) {
        this.httpClient = httpClient;
        this.request = request;
    }

    @Override
    public void subscribe(SingleEmitter<Response> emitter) {
        Call call = httpClient.newCall(request);
        // Set before enqueue, so a dispose right after subscribing still cancels the call.
        emitter.setCancellable(call::cancel);
        call.enqueue(new SingleCallbackAdapter(emitter));
    }
}
