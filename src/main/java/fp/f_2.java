package fp;

import bp.v_2;

import com.google.android.gms.internal.ads.s5_2;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.locks.ReentrantLock;

import zp.j_2;
import zp.n_2;

public abstract class f_2 extends zp.a_2 implements g_2, a_2, Cloneable {

    public f_2() {
        c = new ReentrantLock();
    }

    public URI d;

    public ReentrantLock c;

    @Override
    public final v_2 getProtocolVersion() {
        return s5_2.h(getParams());
    }

    @Override
    public final void a() throws IOException {
        // The lock is taken and released at once, so this waits for any other holder of c to
        // finish.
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
    public final j_2 getRequestLine() {

        final String method;

        final v_2 version;

        final URI uri;

        final String path;

        method = getMethod();
        version = getProtocolVersion();

        if ((uri = this.d) != null) {
            path = uri.toASCIIString();
        } else {
            path = null;
        }
        // A null or empty URI is rendered as "/" in the request line.
        return new j_2(method,
                path != null && path.length() > 0 ? path : "/", version);
    }

    @Override
    public final URI getURI() { return d; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final f_2 clone = (f_2) super.clone();
        // The clone gets a fresh lock so it never shares locking with the original.
        clone.c = new ReentrantLock();
        clone.a = (n_2) hp.a_2.a(a);
        clone.b = (aq.c_2) hp.a_2.a(b);
        return clone;
    }
}
