/*
 * ApiException subtype that also carries the caller's TokenState. The HTTP code is boxed for the
 * base constructor, and the extra string fills its requestId slot.
 */
package it.mediaset.lab.ovp.kit;

import it.mediaset.lab.sdk.ApiException;
import it.mediaset.lab.sdk.internal.auth.TokenState;

import java.util.ArrayList;

public final class AuthenticatedResult extends ApiException {
    public final TokenState tokenState;

    public AuthenticatedResult(String error, String errorMessage, TokenState tokenState,
            int responseHttpCode, String requestId, ArrayList<String> errorMessages) {

        super(error, errorMessage, Integer.valueOf(responseHttpCode), requestId, errorMessages);
        this.tokenState = tokenState;
    }
}
