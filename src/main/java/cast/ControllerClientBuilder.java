/*
 * Client factory for the Cast API: Play services calls buildClient when it connects, and each call
 * returns a new device controller client.
 */
package cast;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the device controller client that {@link CastApiClient#CAST_API} connects through.
 */
final class ControllerClientBuilder extends Api.AbstractClientBuilder<CastDeviceControllerClient, Api.ApiOptions.NoOptions> {
    @Override
    public final CastDeviceControllerClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The NoOptions value is not passed on; the client gets the context, looper, settings and
        // both connection callbacks.
        return new CastDeviceControllerClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
