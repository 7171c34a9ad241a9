/*
 * Static-only holder with a private constructor, so its two public fields act as process-wide
 * shared state that is read and written directly.
 */
package network;

import it.obvara.tg5.module.rtisdkconfig.view.webview.ConnectivityReceiver;

/**
 * The connectivity receiver that App registers once per process, and whether it is registered.
 */
public final class ConnectivityMonitor {
    public static ConnectivityReceiver receiver;
    public static boolean registered;

    private ConnectivityMonitor() {
    }
}
