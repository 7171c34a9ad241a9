// Stand-in for the Cast framework's internal cast client of one session (play-services-cast is
// not served), under the name its callers use; written from its callers in cast/ and app/cast2:
// the state that device status updates compare against and the listener they notify.
package cast;

import app.cast2.CastSessionTypes;
import app.cast2.DeviceSettings;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class CastSession {
    public static final CastLogger LOG = new CastLogger("CastClient", null);

    public CastSessionTypes.CastListener listener;
    public ApplicationMetadata applicationMetadata;
    public double volume = Double.NaN;
    public boolean muted;
    public int activeInputState = -1;
    public int standbyState = -1;
    public DeviceSettings deviceSettings;
    /**
     * Set until the first device status has been handled, so that it is reported even unchanged.
     */
    public boolean firstDeviceStatusUpdate = true;
    /** 0 none, 1 connecting, 2 connected to the device. */
    public int connectionState;
    public final AtomicLong requestCounter = new AtomicLong();
    /** Messages sent and not yet answered, by request id. */
    public final HashMap<Long, TaskCompletionSource<Void>> pendingRequests = new HashMap<>();
    /** The callback of each namespace that messages are received for. */
    public final Map<String, CastSessionTypes.StringCallback> namespaceCallbacks = new HashMap<>();

    public CastSession(CastSessionTypes.CastListener listener) {
        this.listener = listener;
    }
}
