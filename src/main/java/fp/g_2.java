package fp;

import bp.l_2;

import java.net.URI;

/**
 * getURI may return null, because f_2 returns whatever d holds.
 */
public interface g_2 extends l_2 {

    String getMethod();

    URI getURI();
}
