// Stand-in for the Cast framework's SessionManager under its short name (play-services-cast-framework
// is not served): the base of the SessionManager stand-in, with the short name its callers use:
// `c()` the current session.
package yb;

public abstract class k_2 {
    public abstract j_2 c();
}
