/*
 * Resource that records only whether its HTML is encoded. It has no URL or data, and load does
 * nothing, so its callback is never invoked.
 */
package ads.model;

import app.callback.ResultCallback;

public final class HtmlResource extends Resource {
    public final boolean encoded;

    public HtmlResource(boolean encoded) {
        super(false);
        this.encoded = encoded;
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final void load(ResultCallback<Resource> callback) {
    }

    @Override
    public final byte[] getData() {
        return null;
    }
}
