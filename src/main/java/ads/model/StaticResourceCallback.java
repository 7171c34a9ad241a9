/*
 * Completes a StaticResource fetch. A 2xx response stores the body bytes in the resource, and any
 * other status leaves data null. Either way the caller's callback then receives the owner
 * resource, so it must check getData to tell success from failure.
 */
package ads.model;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.hls.HttpResponse;
import app.log.DebugLog;

import java.util.Objects;

public final class StaticResourceCallback implements ResultCallback<HttpResponse> {
    public final ResultCallback callback;
    public final Resource owner;
    public final StaticResource resource;

    public StaticResourceCallback(StaticResource resource, ResultCallback callback, Resource owner) {
        this.resource = resource;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void onResult(CallbackAdapter result) {
        HttpResponse httpResponse = (HttpResponse) result.target;
        StaticResource staticResource = this.resource;
        int status = httpResponse.statusCode;
        // Only statuses 200 to 299 count as success.
        if (!(status >= 200 && status < 300)) {
            DebugLog.get();
            String url = staticResource.url;
            Objects.toString(httpResponse.statusMessage);
        } else {
            staticResource.data = httpResponse.body();
        }
        this.callback.onResult(new CallbackAdapter(this.owner));
    }
}
