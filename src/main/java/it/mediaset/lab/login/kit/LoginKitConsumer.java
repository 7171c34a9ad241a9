/*
 * With kind 0, consumes Boolean app states for an RTILabLoginKit, calling handleForeground on true
 * and handleBackground on false. Any other kind swallows whatever it receives.
 */
package it.mediaset.lab.login.kit;

import io.reactivex.functions.Consumer;

public final class LoginKitConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public LoginKitConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
            {
                // the app-state step that RTILabLoginKit.observeAppStatus runs
                RTILabLoginKit kit = (RTILabLoginKit) this.target;
                // The cast unboxes the value, so a null item throws NullPointerException here.
                if ((Boolean) obj) {
                    kit.handleForeground();
                } else {
                    kit.handleBackground();
                }
                return;
            }
            default:
                // errors of the lifecycle stream are ignored
                return;
        }
    }
}
