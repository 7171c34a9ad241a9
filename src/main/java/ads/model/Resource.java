/*
 * Base for static, HTML and iframe resources; each reports its data and URL and may load itself
 * asynchronously.
 */
package ads.model;

import app.callback.ResultCallback;

public abstract class Resource {
    /**
     * Subclasses that fetch send no request when this is false.
     */
    public final boolean fetchable;

    public enum ResourceType {
        STATIC,
        HTML,
        IFRAME
    }

    public abstract byte[] getData();

    public abstract String getUrl();

    public abstract void load(ResultCallback<Resource> callback);

    public Resource(boolean fetchable) {
        this.fetchable = fetchable;
    }
}
