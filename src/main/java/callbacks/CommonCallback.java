/*
 * An Rx Action that ends a completion chain; run has an empty body for every kind, so finishing
 * the upstream work is its only effect.
 */
package callbacks;

import io.reactivex.functions.Action;

/**
 * Kind 2: the end of the session tracker's resume after the activity resumed; the tracker has
 * done its work, nothing follows.
 */
public final class CommonCallback implements Action {
    public final int kind;

    public CommonCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The resume is complete; nothing follows it.
    }
}
