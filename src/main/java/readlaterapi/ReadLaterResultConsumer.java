/*
 * Depending on which callbacks the ReadLaterService holds, accept queues a Volley GET for the
 * list, a form POST of one content's status, or both, each carrying the token as a Bearer
 * Authorization header. Adding to TaskQueue.primary only queues the request, so accept returns
 * before any answer, and results reach the service's provider or store later through Volley's
 * listeners.
 */
package readlaterapi;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import it.obvara.tg5.service.readlater.ReadLaterService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import model.ContentInfo;

import tasks.TaskQueue;

/**
 * Calls the read-later service once its address (index 0) and the user's login token (index 1)
 * are known. A service with a provider loads the user's list into it; a service with a store sends
 * the "readed" mark of one content (or its removal, with forceRemoval) and tells the store how it
 * ended.
 */
public final class ReadLaterResultConsumer implements Consumer<Object> {
    public final ReadLaterService service;
    public final boolean forceRemoval;
    public final ContentInfo contentInfo;

    public ReadLaterResultConsumer(ReadLaterService service, boolean forceRemoval, ContentInfo contentInfo) {
        this.service = service;
        this.forceRemoval = forceRemoval;
        this.contentInfo = contentInfo;
    }

    @Override
    public final void accept(Object value) {
        // The cast and the two reads assume a String array of at least two elements; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        String[] data = (String[]) value;
        final String url = data[0];
        final String token = data[1];
        if (service.provider != null) {
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The body is read as a JSON array, one ContentInfo per element in the
                            // order given, and handed over as a fixed-size list view of that
                            // array.
                            ContentInfo[] items = new Gson().fromJson(response, ContentInfo[].class);
                            service.provider.onItemsLoaded(Arrays.asList(items));
                        }
                    }, null) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + token);
                    return headers;
                }
            };
            TaskQueue.primary.add(request);
        }
        // Independent of the check above: a service holding both a provider and a store sends both
        // requests to the same url, and a null contentInfo sends no POST.
        if (service.store != null && contentInfo != null) {
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            service.store.onSuccess();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            service.store.onError();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + token);
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // Volley form-encodes these params into the POST body; contentInfo is non-null
                    // here because of the check that guards this request.
                    params.put("url", contentInfo.url);
                    params.put("status", forceRemoval ? "removed" : "readed");
                    return params;
                }
            };
            TaskQueue.primary.add(request);
        }
    }
}
