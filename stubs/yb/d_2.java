// Stand-in for the Cast framework's CastSession under its short name (play-services-cast-framework
// is not served): the sessions the SessionManager stand-in starts are of this class.
package yb;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;

public class d_2 extends CastSession {
    public d_2(CastDevice castDevice, String sessionId) {
        super(castDevice, sessionId);
    }
}
