/*
 * HttpRequest that also exposes its method name and target URI.
 */
package fp;

import org.apache.http.HttpRequest;

import java.net.URI;

public interface g_2 extends HttpRequest {

    String getMethod();

    URI getURI();
}
