/*
 * Base for HTTP requests that carry a body, adding entity storage and the Expect: 100-continue
 * check to f_2.
 */
package fp;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.utils.CloneUtils;

public abstract class b_2 extends f_2 implements HttpEntityEnclosingRequest {

    public HttpEntity e;

    public b_2() {
        super();
    }

    @Override
    public final boolean expectContinue() {
        final Header expect;
        expect = getFirstHeader("Expect");
        // The header lookup comes from AbstractHttpMessage; the value match ignores case.
        return expect != null && "100-continue".equalsIgnoreCase(expect.getValue());
    }

    @Override
    public final HttpEntity getEntity() { return e; }

    @Override
    public final void setEntity(HttpEntity entity) { e = entity; }

    /**
     * The entity is copied through CloneUtils.cloneObject rather than shared; a null entity is
     * left as is.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        final b_2 clone = (b_2) super.clone();
        if (e != null) {
            clone.e = CloneUtils.cloneObject(e);
        }
        return clone;
    }
}
