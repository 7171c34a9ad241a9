/*
 * Narrows Volley's StringRequest to GET and adds a settable cache flag and queue priority, which
 * the queue reads through getPriority.
 */
package it.mediaset.rtisdk.net;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET request whose answer is read as a string.
 */
public class GETStringRequest extends StringRequest {

    public GETStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }

    /**
     * Whether the answer may be taken from, and kept in, the request queue's cache.
     */
    public void setRequestCache(boolean useCache) {
        // Volley requests are cached by default, so this matters mainly for turning caching off.
        setShouldCache(useCache);
    }

    /**
     * Defaults to NORMAL, so a request whose priority is never set stays at that level.
     */
    private Request.Priority priority = Request.Priority.NORMAL;

    /**
     * The queue serves waiting requests of a higher priority first.
     */
    public void setPriority(Request.Priority priority) {
        this.priority = priority;
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }
}
