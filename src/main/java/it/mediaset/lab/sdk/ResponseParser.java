package it.mediaset.lab.sdk;

import io.reactivex.Single;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one request of the SMIL concurrency calls on the given client: the Single of its response
 * ({@link SdkConstants#newCallSingle}).
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static Single<Response> parse(OkHttpClient client, Request request) {
        return SdkConstants.newCallSingle(client, request);
    }
}
