/*
 * A bare mutable holder whose mediaKey stays null until something assigns it.
 */
package connection;

import streaming.manifest.MediaKey;

/**
 * Handed to the stream proxy, which stores here the media key it reads from the first playlist or
 * MPD that it relays; the proxy callback then reads it.
 */
public final class ConnectionHandler {
    public MediaKey mediaKey;
}
