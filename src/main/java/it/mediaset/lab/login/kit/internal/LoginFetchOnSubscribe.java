/*
 * Turns a prepared OkHttp request into a Single of a Gigya SessionInfo. On each subscription it
 * hands the client, the request, the Gson instance and the subscriber's emitter to
 * LoginKitUtils.subscribeNewGigyaSession, which does the work.
 */
package it.mediaset.lab.login.kit.internal;

import com.gigya.android.sdk.session.SessionInfo;
import com.google.gson.Gson;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Runs the given request with the given client through LoginKitUtils. */
public final class LoginFetchOnSubscribe implements SingleOnSubscribe<SessionInfo> {

    public final OkHttpClient client;
    public final Request request;
    public final Gson gson;

    public LoginFetchOnSubscribe(Gson gson, OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
        this.gson = gson;
    }

    @Override
    public final void subscribe(SingleEmitter<SessionInfo> emitter) {
        // The helper is called again on every subscription, with the same request object each
        // time.
        LoginKitUtils.subscribeNewGigyaSession(client, request, gson, emitter);
    }
}
