/*
 * Wraps one TaskQueue fetch of url, queued under the tag "endpoint", in an RxJava Maybe.
 */
package endpoint;

import io.reactivex.MaybeEmitter;

import network.TaskRequest;

import tasks.TaskQueue;

/**
 * The request for the endpoint data that the live pages and the audio player read (the
 * endpoints config's endpointUrl).
 */
public final class EndpointRequest {
    public final String url;

    public EndpointRequest(String url) {
        this.url = url;
    }

    /**
     * Fetches the endpoint afresh (its cached copy is marked expired first) and hands the body or
     * the error to the emitter; disposing the emitter cancels the request.
     */
    public void send(MaybeEmitter<String> emitter) {
        TaskQueue.invalidate(url);
        // Only onSuccess and onError are wired, so the Maybe never completes empty through these
        // callbacks.
        TaskRequest request = new TaskRequest(url, emitter::onSuccess, emitter::onError);
        // Set before queueing, so a dispose at any point after the request exists reaches cancel.
        emitter.setCancellable(request::cancel);
        TaskQueue.add(request, "endpoint");
    }
}
