package app.push;

import j7.r_2;
import j7.w_2;

/**
 * Callback invocata in caso di errore nella sottomissione della richiesta al server.
 */
public final class ErrorResponseListener implements r_2.a_2 {
    @Override
    public final void onErrorResponse(w_2 error) {
    }
}
