/*
 * Two no-argument operations, each able to throw IOException; f_2 implements both.
 */
package fp;

import java.io.IOException;

public interface a_2 {

        void a() throws IOException;

        void e() throws IOException;
}
