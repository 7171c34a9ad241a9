package cast;

import android.content.Context;

import api.CastApi;
import api.CastClient;
import apicall.TaskApiCall;
import castbase.CastFeatures;
import feature.Feature;
import tasks.Task;

/**
 * Shares one static API descriptor across all clients so registrations use the same key.
 */
public final class CastApiClient extends CastClient {
    public static final CastApi CAST_API;

    static {
        CastApi.ClientKey clientKey = new CastApi.ClientKey<>();
        ControllerClientBuilder clientBuilder = new ControllerClientBuilder();
        CAST_API = new CastApi<>("CastApi.API", clientBuilder, clientKey);
    }

    public CastApiClient(Context context) {
        super(context, CAST_API, CastApi.Options.NO_OPTIONS, CastClient.Settings.DEFAULT_SETTINGS);
    }

    public final Task listApplications(String[] strArr) {
        TaskApiCall.a_2 builder = new TaskApiCall.a_2<>();
        ListApplicationsCall call = new ListApplicationsCall(this, strArr);
        builder.a = call;
        // The call is only made against a service that reports this feature.
        builder.c = new Feature[]{CastFeatures.LIST_APPLICATIONS};
        builder.b = false;
        builder.d = 8425;
        // The method code 0 selects a read call rather than a write.
        return execute(0, builder.a());
    }
}
