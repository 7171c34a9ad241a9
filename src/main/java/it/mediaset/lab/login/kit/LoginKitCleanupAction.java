/*
 * Runs one of two argument-free RTILabLoginKit static steps as an RxJava Action: kind 0 runs
 * clearSessionNow$lambda27, and every other kind runs endSessionStep$lambda60.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

public final class LoginKitCleanupAction implements Action {
    public final int kind;

    public LoginKitCleanupAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RTILabLoginKit.clearSessionNow$lambda27();
                return;
            default:
                RTILabLoginKit.endSessionStep$lambda60();
                return;
        }
    }
}
