/*
 * Connects over Binder, as a GmsClient, to the cast device controller service. It names the bind
 * action, service descriptor, minimum service version and required features that the base class
 * uses when connecting. Once a binder arrives, createServiceInterface turns it into the
 * CastServiceProxy that calls go through.
 */
package cast;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import castbase.CastFeatures;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CastDeviceControllerClient extends GmsClient<CastServiceProxy> {
    public CastDeviceControllerClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The constant 161 goes to GmsClient as the service id for this connection.
        super(context, looper, 161, clientSettings, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final CastServiceProxy createServiceInterface(IBinder iBinder) {
        CastServiceProxy proxy;
        // A null binder yields a null proxy instead of an exception.
        if (iBinder == null) {
            proxy = null;
        } else {
            // Prefer the in-process implementation when the binder is local.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
            // A remote binder, or a local one of another type, is wrapped in a new
            // CastServiceProxy.
            proxy = localInterface instanceof CastServiceProxy ? (CastServiceProxy) localInterface : new CastServiceProxy(iBinder);
        }
        return proxy;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return CastFeatures.CONTROLLER_FEATURES;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor queried in createServiceInterface, or local lookups would not
        // find the in-process implementation.
        return "com.google.android.gms.cast.internal.ICastService";
    }
}
