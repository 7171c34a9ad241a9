/*
 * Runs a release step on a BaseKit as an RxJava Action. Kind 0 casts the kit to RTILabLoginKit and
 * calls clearSessionNow$lambda29; any other kind casts it to RTILabOVPKit and calls
 * release$lambda17. The kit type must therefore match the kind.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.sdk.BaseKit;

public final class LoginKitShutdownAction implements Action {
    public final int kind;
    public final BaseKit target;

    public LoginKitShutdownAction(BaseKit kit, int kind) {
        this.kind = kind;
        this.target = kit;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RTILabLoginKit.clearSessionNow$lambda29((RTILabLoginKit) this.target);
                return;
            default:
                RTILabOVPKit.release$lambda17((RTILabOVPKit) this.target);
                return;
        }
    }
}
