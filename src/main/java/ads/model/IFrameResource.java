/*
 * Resource pointing to an iframe URL whose page text is fetched on demand into content.
 */
package ads.model;

import app.callback.ResultCallback;
import app.hls.Dispatcher;
import app.hls.ErrorRequest;

public final class IFrameResource extends Resource {
    public String content = null;
    public final String url;

    public IFrameResource(String url, boolean fetchable) {
        super(fetchable);
        this.url = url;
    }

    @Override
    public final byte[] getData() {
        // Always null; fetched text is kept in content instead.
        return null;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void load(ResultCallback<Resource> callback) {
        // Sends no request, and so never calls callback, when the resource is not fetchable or is
        // already loaded.
        if (this.fetchable && this.content == null) {
            Dispatcher.enqueue(new ErrorRequest(this.url), new IFrameFetchCallback(this, callback, this));
        }
    }
}
