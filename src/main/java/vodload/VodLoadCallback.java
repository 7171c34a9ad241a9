/*
 * Fetches a video's JSON through the primary request queue and reports exactly one outcome to the
 * listener: onLoaded with the video and the URL it came from, or onError. Volley delivers both
 * callbacks on the main thread.
 */
package vodload;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.model.Video;

import tasks.TaskQueue;

import vod.VodData;

/**
 * Loads the details of an on-demand video from its address: the response's "data" object is the
 * video. A response without it, or a failed request, is reported as an error.
 */
public final class VodLoadCallback {
    public final VodLoadListener listener;

    public VodLoadCallback(VodLoadListener listener) {
        this.listener = listener;
    }

    /** {@link #loadUrl(String)} under the first commit's name in app.net.ActionConsumer kind 2. */
    public final void caseIndex(final String url) {
        loadUrl(url);
    }

    public final void loadUrl(final String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Video video = null;
                        try {
                            // Any parse failure throws and is caught below, including a body that
                            // is not JSON, a body that is not an object, or a data member that is
                            // not an object.
                            JsonObject data = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data");
                            // A missing data member gives null here and ends in onError.
                            if (data != null) {
                                // Fields absent from data keep the defaults Gson gives Video.
                                video = new Gson().fromJson(data, Video.class);
                            }
                        } catch (RuntimeException e) {
                            video = null;
                        }
                        if (video != null) {
                            listener.onLoaded(new VodData(video, url));
                        } else {
                            listener.onError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError();
                    }
                });
        // With caching off, each load goes to the network, and a later load never gets an old copy
        // from the primary cache.
        request.setShouldCache(false);
        // TaskQueue.primary must be created before the first load.
        TaskQueue.primary.add(request);
    }
}
