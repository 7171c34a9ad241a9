// Stand-in for the Cast framework's CastOptions under its short name (play-services-cast-framework
// is not served): built from the same sixteen values as the tree's app.cast.ui.CastOptions (the
// framework class's copy), which it holds as `options`. `a_2` is its builder (a the receiver
// application id, b the supported namespaces, c the launch options, d resume the saved session,
// e the reconnection service, f the volume step, g the custom data namespaces, h session
// recovery), `q`/`r` the default cache and retry policies, `s` the default media options.
package yb;

import app.cast.ui.CastOptions;
import app.cast2.LaunchOptions;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

import java.util.ArrayList;

public final class c_2 {
    public static final r0_2 q = new r0_2(CastOptions.defaultCachePolicy);
    public static final t0_2 r = new t0_2(CastOptions.defaultRetryPolicy);
    public static final CastMediaOptions s = CastOptions.defaultNotificationOptions;

    public final CastOptions options;

    public c_2(String applicationId, ArrayList supportedNamespaces, boolean resumeSavedSession,
            LaunchOptions mediaOptions, boolean disableAnalytics, zb.a_2 notificationOptions,
            boolean enableDiscoveryOnResume, double volumeDelta, boolean enableMuteToggle,
            boolean enableAutoSuspend, boolean enableSystemVolume, ArrayList customDataNamespaces,
            boolean enableIdleSessionTimeout, boolean enableSessionRecovery, r0_2 cachePolicy,
            t0_2 retryPolicy) {
        this.options = new CastOptions(applicationId, supportedNamespaces, resumeSavedSession, mediaOptions,
                disableAnalytics, notificationOptions, enableDiscoveryOnResume, volumeDelta, enableMuteToggle,
                enableAutoSuspend, enableSystemVolume, customDataNamespaces, enableIdleSessionTimeout,
                enableSessionRecovery, cachePolicy.policy, retryPolicy.policy);
    }

    /** The values the options are built from, with the framework's defaults. */
    public static final class a_2 {
        private final CastOptions.Builder defaults = new CastOptions.Builder();
        public String a;
        public ArrayList b = defaults.supportedNamespaces;
        public LaunchOptions c = defaults.mediaOptions;
        public boolean d = defaults.resumeSavedSession;
        public boolean e = defaults.enableReconnectionService;
        public double f = defaults.volumeDelta;
        public ArrayList g = defaults.customDataNamespaces;
        public boolean h = defaults.enableSessionRecovery;
    }
}
