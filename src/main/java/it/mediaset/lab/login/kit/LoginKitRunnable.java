package it.mediaset.lab.login.kit;

import io.reactivex.functions.Action;
import it.mediaset.lab.sdk.BaseKit;

/**
 * Action that dispatches on {@link #selector}: 0 finishes the dismiss session of the
 * {@link RTILabLoginKit} held in {@link #target}, any other value completes the target kit.
 */
public final class LoginKitRunnable implements Action {

    public final int selector;
    public final BaseKit target;

    public LoginKitRunnable(final BaseKit target, final int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Copied into locals so the switch reads one fixed pair even if the action is run more
        // than once.
        int selector = this.selector;
        BaseKit target = this.target;
        switch (selector) {
            case 0: {
                // Selector 0 assumes the target is an RTILabLoginKit; any other BaseKit here fails
                // the cast at run time.
                RTILabLoginKit.finishDismissSession((RTILabLoginKit) target);
                return;
            }
            default: {
                // Every selector other than 0, including negatives, falls through to completing
                // the kit.
                BaseKit.markInitialized(target);
                return;
            }
        }
    }
}
