/*
 * Builds the cast API client from the options supplied when the API is added: the options must be
 * ConnectionParams, whose device, extras and session id are handed to a new CastClient together
 * with the connection callbacks.
 */
package app.cast2;

import android.content.Context;
import android.os.Looper;

import cast.CastClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;

public final class CastClientFactory extends Api.AbstractClientBuilder<Api.Client, Api.ApiOptions> {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions apiOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A null options value passes this cast and is then rejected by checkNotNull; options of
        // any other type fail here with a ClassCastException.
        CastSessionTypes.ConnectionParams connectionParams = (CastSessionTypes.ConnectionParams) apiOptions;
        Preconditions.checkNotNull(connectionParams, "Setting the API options is required.");
        return new CastClient(context, looper, clientSettings, connectionParams.castDevice, 0, connectionParams.extras, connectionParams.sessionId, connectionCallbacks, onConnectionFailedListener);
    }

}
