package it.mediaset.lab.login.kit;

import io.reactivex.functions.Consumer;

/**
 * Kind 0 forwards the app state flag; any other kind drops the value.
 */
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
                RTILabLoginKit.registerToAppStateChangeIfNeeded$lambda76((RTILabLoginKit) this.target, (Boolean) obj);
                return;
            default:
                // errors of the lifecycle stream are ignored
                return;
        }
    }
}
