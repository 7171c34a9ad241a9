package logging;

import debug.Debug;

/**
 * The stream proxy's trace log under the name the SSAI ad session (ProxyConfig) uses: the same
 * {@link Debug#trace()}.
 */
public final class InternalLog {
    private InternalLog() {
    }

    public static void trace() {
        Debug.trace();
    }
}
