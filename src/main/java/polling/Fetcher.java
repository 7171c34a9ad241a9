/*
 * A single-thread scheduled executor holds at most one queued PollTask, tracked in pending. Each
 * task hands the URL to Dispatcher. In its callback the task publishes the HttpResponse to every
 * callbacks subscriber and then closes it.
 */
package polling;

import app.hls.Dispatcher;
import app.hls.ErrorRequest;
import app.hls.HttpResponse;
import app.hls.Signal;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Fetches one URL on its own thread and publishes each response to callbacks. A poll runs once;
 * the next one runs when schedule is called, usually by a callback.
 */
public final class Fetcher {
    public final String url;
    public final Signal<HttpResponse> callbacks = new Signal<>();
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public Future pending;

    public Fetcher(String url) {
        this.url = url;
    }

    /**
     * Schedules the next poll after delayMillis, replacing one still pending. Does nothing once the
     * executor is released.
     */
    public final synchronized void schedule(int delayMillis) {
        // executor is public and not final. Once it is set to null, schedule returns here, while a
        // task queued earlier can still run.
        if (executor == null) {
            return;
        }
        if (pending != null) {
            // cancel(false) lets a poll that is already running finish; only a poll that has not
            // started yet is dropped.
            pending.cancel(false);
        }
        pending = executor.schedule(new PollTask(), delayMillis, TimeUnit.MILLISECONDS);
    }

    public final class PollTask implements Runnable {
        @Override
        public void run() {
            // The response is closed in finally, so subscribers must read it synchronously inside
            // publish. A subscriber that keeps it for later finds it closed.
            Dispatcher.dispatch(new ErrorRequest(url, null), result -> {
                HttpResponse response = (HttpResponse) result.target;
                try {
                    callbacks.publish(response);
                } finally {
                    response.close();
                }
            });
        }
    }
}
