/*
 * An Action that hands the captured response's token state to AuthManager.logCredentials. The
 * manager field is held but not read in run.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.functions.Action;
import it.mediaset.lab.sdk.AuthResponse;

public final class StateSaveAction implements Action {
    public final AuthManager manager;
    public final AuthResponse state;
    public StateSaveAction(AuthManager manager, AuthResponse state) {
        this.manager = manager;
        this.state = state;
    }
    @Override
    public final void run() {
        // The cast requires the response to hold a TokenState; a null state makes logCredentials
        // return at once.
        AuthManager.logCredentials((TokenState) state.get());
    }
}
