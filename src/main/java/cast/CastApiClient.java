/*
 * Builds the Cast API descriptor once in a static block and wraps it in a GoogleApi client that
 * takes no options. listApplications sends a feature-gated call whose work is done by a
 * ListApplicationsCall and returns that call's Task.
 */
package cast;

import android.content.Context;

import castbase.CastFeatures;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

public final class CastApiClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    public static final Api<Api.ApiOptions.NoOptions> CAST_API;

    static {
        // The key is typed to CastDeviceControllerClient, the client that the ListApplicationsCall
        // in listApplications runs against.
        Api.ClientKey<CastDeviceControllerClient> clientKey = new Api.ClientKey<>();
        ControllerClientBuilder clientBuilder = new ControllerClientBuilder();
        CAST_API = new Api<>("CastApi.API", clientBuilder, clientKey);
    }

    public CastApiClient(Context context) {
        super(context, CAST_API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task listApplications(String[] strArr) {
        TaskApiCall.Builder<CastDeviceControllerClient, android.os.Bundle> builder = TaskApiCall.builder();
        ListApplicationsCall call = new ListApplicationsCall(this, strArr);
        builder.run(call);
        builder.setFeatures(new Feature[]{CastFeatures.LIST_APPLICATIONS});
        // With auto-resolve turned off, a service that lacks LIST_APPLICATIONS makes the Task fail
        // instead of attempting to resolve the missing feature.
        builder.setAutoResolveMissingFeatures(false);
        builder.setMethodKey(8425);
        // A read call rather than a write.
        return doRead(builder.build());
    }
}
