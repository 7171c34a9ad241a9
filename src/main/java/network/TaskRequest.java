/*
 * Volley string GET whose queue priority comes from the mutable priority field, not from the fixed
 * default. Volley reads getPriority when it orders the queue, so set the field before adding the
 * request.
 */
package network;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A GET of a page or feed as text, with the priority the queue serves it by.
 */
public class TaskRequest extends StringRequest {

    public Request.Priority priority = Request.Priority.NORMAL;

    public TaskRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }
}
