/*
 * Shares one lazily made Volley request queue. Every add tags the request first, so requests can
 * later be cancelled or told apart by that tag.
 */
package it.mediaset.rtisdk.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import it.mediaset.rtisdk.RTISdk;

/**
 * The older SDK's one request queue, made on first use with the SDK context.
 */
public final class VolleyManager {
    private static RequestQueue requestQueue;

    private VolleyManager() {
    }

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Made from RTISdk's context, so the first call must come after RTISdk.init; the queue
            // then keeps that context for the rest of the process.
            requestQueue = Volley.newRequestQueue(RTISdk.getContext());
        }
        return requestQueue;
    }

    public static <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * Drops the cached answer of a GET url, so the next request for it goes to the network.
     */
    public static void removeDataFromCache(String url) {
        getRequestQueue().getCache().remove(url);
    }
}
