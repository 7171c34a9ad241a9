// Stand-in for the Cast framework's reconnection retry policy under its short name
// (play-services-cast-framework is not served): the tree's app.cast.ui.RetryPolicy it carries.
package yb;

import app.cast.ui.RetryPolicy;

public final class t0_2 {
    public final RetryPolicy policy;

    public t0_2(RetryPolicy policy) {
        this.policy = policy;
    }
}
