package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;

/**
 * Action that dispatches on {@link #selector} to one of two static callbacks of
 * {@link RTILabLoginKit}.
 */
public final class LoginKitStopRunnable implements Action {

    public final int selector;

    public LoginKitStopRunnable(final int selector) {
        this.selector = selector;
    }

    @Override
    public final void run() {
        // Only 0 ignores the refresh result; every other value, negative included, takes the TTL
        // callback.
        switch (selector) {
            case 0: {
                RTILabLoginKit.ignoreRefreshResult();
                return;
            }
            default: {
                RTILabLoginKit.noopSaveVerifyLoginTtl();
                return;
            }
        }
    }
}
