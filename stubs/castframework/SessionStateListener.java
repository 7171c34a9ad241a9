// Stand-in for the Cast framework's listener of a cast session's state (play-services-cast-framework
// is not served), under the name its caller in app/cast uses. The controller that implements it is
// told of session changes through SessionManagerListener; no member of this type is called.
package castframework;

public interface SessionStateListener {
}
