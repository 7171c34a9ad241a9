// Stand-in for the Cast framework's session cache policy under its short name
// (play-services-cast-framework is not served): the tree's app.cast.ui.CachePolicy it carries.
package yb;

import app.cast.ui.CachePolicy;

public final class r0_2 {
    public final CachePolicy policy;

    public r0_2(CachePolicy policy) {
        this.policy = policy;
    }
}
