/*
 * Common base for the request classes here, built on AbstractHttpMessage: subclasses supply
 * getMethod and set the URI field d, and getRequestLine combines method, URI and the protocol
 * version held in the message's HttpParams. Each instance owns its own ReentrantLock c.
 */
package fp;

import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.utils.CloneUtils;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicRequestLine;
import org.apache.http.message.HeaderGroup;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.locks.ReentrantLock;

public abstract class f_2 extends AbstractHttpMessage implements g_2, a_2, Cloneable {

    public f_2() {
        c = new ReentrantLock();
    }

    public URI d;

    public ReentrantLock c;

    @Override
    public final ProtocolVersion getProtocolVersion() {
        return HttpProtocolParams.getVersion(getParams());
    }

    /**
     * Locking then unlocking blocks the caller until no other thread holds c, then returns without
     * keeping it; e() does the same.
     */
    @Override
    public final void a() throws IOException {
        c.lock();
        c.unlock();
    }

    @Override
    public abstract String getMethod();

    @Override
    public final void e() throws IOException {
        c.lock();
        c.unlock();
    }

    @Override
    public final RequestLine getRequestLine() {

        final String method;

        final ProtocolVersion version;

        final URI uri;

        final String path;

        method = getMethod();
        version = getProtocolVersion();

        // The request line uses the full ASCII form of the URI; a null URI or an empty string
        // falls back to "/".
        if ((uri = this.d) != null) {
            path = uri.toASCIIString();
        } else {
            path = null;
        }
        return new BasicRequestLine(method,
                path != null && path.length() > 0 ? path : "/", version);
    }

    @Override
    public final URI getURI() { return d; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone gets a fresh lock and copies of the headers and params, so header changes on
        // either object do not reach the other.
        final f_2 clone = (f_2) super.clone();
        clone.c = new ReentrantLock();
        clone.headergroup = (HeaderGroup) CloneUtils.clone(headergroup);
        clone.params = CloneUtils.cloneObject(params);
        return clone;
    }
}
