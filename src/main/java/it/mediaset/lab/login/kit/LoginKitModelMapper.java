/*
 * Maps each SdkResult through RTILabLoginKit.handleAuthResult on the kit given at construction.
 * The switch has only a default branch, so kind never changes the result.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.model.SdkResult;

public final class LoginKitModelMapper implements Function {
    public final int kind;
    public final RTILabLoginKit target;

    public LoginKitModelMapper(RTILabLoginKit kit, int kind) {
        this.kind = kind;
        this.target = kit;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            default:
                return RTILabLoginKit.handleAuthResult(this.target, (SdkResult) obj);
        }
    }
}
