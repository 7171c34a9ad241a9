/*
 * Volley error listener attached to the registration POST built in PushRegistration.
 */
package app.push;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callback invocata in caso di errore nella sottomissione della richiesta al server.
 */
public final class ErrorResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
