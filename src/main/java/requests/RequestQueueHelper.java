package requests;

import com.android.volley.Request;

import tasks.TaskQueue;

/**
 * The app's request queue under the first commit's name in app.sdk.ConsumerDispatcher kind 2: the
 * same two steps as the other feed requests (app.reactive.ResultConsumer, ActionConsumer), on
 * {@link TaskQueue}.
 */
public final class RequestQueueHelper {
    private RequestQueueHelper() {
    }

    /** Expires the cached response of the url, so the request goes to the network (TaskQueue.invalidate). */
    public static void cancelAll(String url) {
        TaskQueue.invalidate(url);
    }

    /** Queues the request under the tag (TaskQueue.add). */
    public static <T> Request<T> add(Request<T> request, String tag) {
        return TaskQueue.add(request, tag);
    }
}
