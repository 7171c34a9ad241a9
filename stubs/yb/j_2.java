// Stand-in for the Cast framework's Session under its short name (play-services-cast-framework is
// not served): the base of the Session stand-in.
package yb;

public abstract class j_2 {
}
