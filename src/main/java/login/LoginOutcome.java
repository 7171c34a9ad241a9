/*
 * A marker value with no fields; toString always returns the same fixed text.
 */
package login;

/**
 * The outcome of a login step that opened no screen: the session state needed nothing more.
 */
public final class LoginOutcome {

    @Override
    public String toString() {
        return "LoginOutcome";
    }
}
