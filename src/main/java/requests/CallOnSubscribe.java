package requests;

import java.io.IOException;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import okhttp3.Call;
import okhttp3.Callback;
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
        emitter.setCancellable(call::cancel);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                emitter.tryOnError(e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                emitter.onSuccess(response);
            }
        });
    }
}
