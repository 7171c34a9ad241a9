/*
 * Resource for a static file at a URL whose bytes are fetched on demand and kept in data.
 */
package ads.model;

import app.callback.ResultCallback;
import app.hls.Dispatcher;
import app.hls.ErrorRequest;

public final class StaticResource extends Resource {
    /**
     * Null until a fetch returns a 2xx response; ErrorReportTask treats null after loading as a
     * failure.
     */
    public byte[] data = null;
    public final String mimeType;
    public final String url;

    public StaticResource(String mimeType, String url, boolean fetchable) {
        super(fetchable);
        this.mimeType = mimeType;
        this.url = url;
    }

    @Override
    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final void load(ResultCallback<Resource> callback) {
        // Sends no request, and so no callback, when the resource is not fetchable or data is
        // already present.
        if (this.fetchable && this.data == null) {
            Dispatcher.enqueue(new ErrorRequest(this.url), new StaticResourceCallback(this, callback, this));
        }
    }
}
