/*
 * Adapts two RTILabLoginKit static steps to an RxJava Function: kind 0 passes an SdkResult to
 * handleSdkResult, and any other kind passes an Observable to buildDismissEvents. Exceptions from
 * either step propagate into the stream.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Function;

import it.mediaset.lab.sdk.model.SdkResult;

public final class LoginKitFunction implements Function {
    public final int kind;
    public final RTILabLoginKit target;

    public LoginKitFunction(RTILabLoginKit kit, int kind) {
        this.kind = kind;
        this.target = kit;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        switch (this.kind) {
            case 0:
                return RTILabLoginKit.handleSdkResult(this.target, (SdkResult) obj);
            default:
                return RTILabLoginKit.buildDismissEvents(this.target, (io.reactivex.Observable) obj);
        }
    }
}
