/*
 * Holds the app-wide request queues as static fields. context must be set before either create
 * method runs, and primary must be assigned before add, invalidate or evictCache is called.
 */
package tasks;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * The app's two request queues: primary for the feeds and pages, secondary for the other
 * requests, each with a cache of its own. App creates both at start, after setting context.
 */
public final class TaskQueue {
    public static Context context;
    public static RequestQueue primary;
    public static RequestQueue secondary;

    /**
     * A unit of work handed through an Rx chain and run where it arrives.
     */
    public interface Job {
        void run();
    }

    public static RequestQueue createPrimary() {
        // Volley's factory builds and starts the queue with its default disk cache in the app's
        // cache directory.
        return Volley.newRequestQueue(context);
    }

    public static RequestQueue createSecondary() {
        File cacheDir = new File(context.getCacheDir(), "volley-secondary");
        // Its own directory keeps this cache apart from the primary queue's, so clearing one does
        // not touch the other.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        // A queue built by hand does not dispatch anything until start, unlike the one from
        // Volley's factory.
        queue.start();
        return queue;
    }

    /**
     * Queues the request on the primary queue under the tag.
     */
    public static <T> Request<T> add(Request<T> request, String tag) {
        // The tag lets a caller later cancel all of its requests together through the queue's
        // cancelAll.
        request.setTag(tag);
        return primary.add(request);
    }

    /**
     * Marks the cached response of the url as expired, so the next request for it goes to the
     * network.
     */
    public static void invalidate(String url) {
        // The true flag asks for a full expiry, so the stale entry is refetched instead of being
        // served while it refreshes.
        primary.getCache().invalidate(url, true);
    }

    /**
     * Drops the cached response of the url.
     */
    public static void evictCache(String url) {
        primary.getCache().remove(url);
    }

    private TaskQueue() {
    }
}
