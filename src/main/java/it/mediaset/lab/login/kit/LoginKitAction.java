/*
 * Runs one of two RTILabLoginKit static steps as an RxJava Action on the kit passed in: kind 0
 * runs checkRefreshSession$lambda70, and every other kind runs onSetupComplete.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

public final class LoginKitAction implements Action {
    public final int kind;
    public final RTILabLoginKit target;

    public LoginKitAction(RTILabLoginKit kit, int kind) {
        this.kind = kind;
        this.target = kit;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RTILabLoginKit.checkRefreshSession$lambda70(this.target);
                return;
            default:
                RTILabLoginKit.onSetupComplete(this.target);
                return;
        }
    }
}
