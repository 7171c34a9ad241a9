/*
 * RxJava Action holding a renewer and a response; run only unwraps the response's value (null when
 * absent) into a local and changes no state.
 */
package it.mediaset.lab.sdk.internal.auth;

import io.reactivex.functions.Action;

import it.mediaset.lab.sdk.AuthResponse;

public final class TokenCheckAction implements Action {

    public final AuthManager2 renewer;
    public final AuthResponse resultSource;

    public TokenCheckAction(AuthManager2 renewer, AuthResponse resultSource) {
        this.renewer = renewer;
        this.resultSource = resultSource;
    }


    @Override
    public final void run() {
        androidx.core.util.Pair result = (androidx.core.util.Pair) resultSource.orElse(null);
    }
}
