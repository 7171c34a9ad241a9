/*
 * GET request built from a URI or a string, which URI.create parses and may reject.
 */
package fp;

import java.net.URI;

public final class c_2 extends f_2 {

    public c_2(String uri) {
        super();
        d = URI.create(uri);
    }

    public c_2(URI uri) {
        super();
        d = uri;
    }

    @Override
    public final String getMethod() { return "GET"; }
}
