// Stand-in for the Cast framework's internal client of one cast device (play-services-cast is not
// served), under the name its callers in app/cast2 use: a GmsClient bound to the device
// controller service, keeping the device, extras and session id it was built for.
package cast;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public class CastClient extends GmsClient<CastDeviceControllerProxy> {
    public final CastDevice castDevice;
    public final long flags;
    public final Bundle extras;
    public final String sessionId;

    public CastClient(Context context, Looper looper, ClientSettings clientSettings, CastDevice castDevice, long flags, Bundle extras, String sessionId, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 10, clientSettings, connectionCallbacks, connectionFailedListener);
        this.castDevice = castDevice;
        this.flags = flags;
        this.extras = extras;
        this.sessionId = sessionId;
    }

    @Override
    protected CastDeviceControllerProxy createServiceInterface(IBinder binder) {
        return binder == null ? null : new CastDeviceControllerProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastDeviceController";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }
}
