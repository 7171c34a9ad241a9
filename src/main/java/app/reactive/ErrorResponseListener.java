/*
 * Volley error listener that only turns the error into a string; a failed request has no other
 * effect.
 */
package app.reactive;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Objects;

public final class ErrorResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        Objects.toString(error);
    }
}
