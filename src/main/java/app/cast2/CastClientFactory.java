package app.cast2;

import android.content.Context;
import android.os.Looper;

import api.ApiClient;
import api.CastApi;
import cast.CastClient;
import common.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

public final class CastClientFactory extends CastApi.ClientBuilder {
    @Override
    public final CastApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, CastApi.ApiOptions apiOptions, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        CastSessionTypes.ConnectionParams connectionParams = (CastSessionTypes.ConnectionParams) apiOptions;
        // The params must be set; without them there is no device or session id to build the
        // client from.
        Preconditions.checkNotNull(connectionParams, "Setting the API options is required.");
        // The session id comes from the params, so each ConnectionParams instance maps to its own
        // client session.
        return new CastClient(context, looper, clientSettings, connectionParams.castDevice, 0, connectionParams.extras, connectionParams.sessionId, connectionCallbacks, onConnectionFailedListener);
    }

}
