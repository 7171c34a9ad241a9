/*
 * Completes an IFrameResource fetch. A 2xx response body becomes the resource's text content, and
 * any other status leaves content null. In both cases the caller's callback then receives the
 * owner resource, so it must check content itself.
 */
package ads.model;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import app.hls.HttpResponse;
import app.log.DebugLog;

import java.util.Objects;

public final class IFrameFetchCallback implements ResultCallback<HttpResponse> {
    public final ResultCallback callback;
    public final Resource owner;
    public final IFrameResource resource;

    public IFrameFetchCallback(IFrameResource resource, ResultCallback callback, Resource owner) {
        this.resource = resource;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void onResult(CallbackAdapter result) {
        HttpResponse httpResponse = (HttpResponse) result.target;
        IFrameResource iFrameResource = this.resource;
        int status = httpResponse.statusCode;
        if (!(status >= 200 && status < 300)) {
            DebugLog.get();
            String url = iFrameResource.url;
            Objects.toString(httpResponse.statusMessage);
        } else {
            // The bytes are decoded with the platform default charset.
            iFrameResource.content = new String(httpResponse.body());
        }
        this.callback.onResult(new CallbackAdapter(this.owner));
    }
}
