/*
 * Reads up to length bytes into buffer starting at offset.
 */
package app.media;

import java.io.IOException;

public interface DataReader {
    int read(byte[] buffer, int offset, int length) throws IOException;
}
