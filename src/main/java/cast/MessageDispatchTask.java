/*
 * Delivers a text message to the callback registered for its namespace in a cast session. The
 * callback is looked up under the lock on the session's map and invoked outside it. Messages for
 * namespaces with no callback are logged and dropped.
 */
package cast;

import app.cast2.CastSessionTypes;

public final class MessageDispatchTask implements Runnable {
    public final CastSession session;
    public final String namespace;
    public final String message;

    public MessageDispatchTask(CastSession castSession, String namespace, String message) {
        this.session = castSession;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        CastSessionTypes.StringCallback stringCallback;
        synchronized (this.session.namespaceCallbacks) {
            stringCallback = this.session.namespaceCallbacks.get(this.namespace);
        }
        if (stringCallback != null) {
            stringCallback.onResult(this.message);
            return;
        }
        CastSession.LOG.debug("Discarded message for unknown namespace '%s'", this.namespace);
    }
}
