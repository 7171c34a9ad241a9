package it.mediaset.lab.login.kit.internal;

import com.google.gson.Gson;

import io.reactivex.d0_2;
import io.reactivex.internal.operators.single.b_2;

import lo.a0_2;
import lo.y_2;

/** Runs the given request with the given client through LoginKitUtils. */
public final class LoginFetchOnSubscribe implements d0_2 {

    public final y_2 client;
    public final a0_2 request;
    public final Gson gson;

    public LoginFetchOnSubscribe(Gson gson, y_2 client, a0_2 request) {
        this.client = client;
        this.request = request;
        this.gson = gson;
    }

    @Override
    public final void d(b_2.a_2 emitter) {
        LoginKitUtils.subscribeNewGigyaSession(client, request, gson, emitter);
    }
}
