/*
 * POST request with an optional body, built from a URI string.
 */
package fp;

import java.net.URI;

public final class e_2 extends b_2 {

    public e_2(final String uri) {
        super();
        d = URI.create(uri);
    }

    @Override
    public final String getMethod() { return "POST"; }
}
