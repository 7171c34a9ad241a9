/*
 * HEAD request whose target URI is stored in the inherited field d.
 */
package fp;

import java.net.URI;

public final class d_2 extends f_2 {

    public d_2(URI uri) {
        super();
        d = uri;
    }

    @Override
    public final String getMethod() { return "HEAD"; }
}
