package streaming.manifest;

import app.callback.CallbackRegistrar;
import app.callback.ResultCallback;
import com.google.android.gms.internal.ads.ji2;
import debug.DebugLog;
import diagnostics.Debug;
import polling.Fetcher;
import ads.AdBreakController;
import settings.Config;

import java.util.Collection;
import java.util.concurrent.Future;

/**
 * Polls one URL and forwards each distinct parsed manifest to registered listeners.
 */
public final class ManifestLoader implements CallbackRegistrar<Manifest> {
    public final ji2 listeners = new ji2();
    public final Config config;
    public Manifest result;
    public boolean started;
    public Fetcher fetcher;

    public ManifestLoader(String url, AdBreakController config) {
        this.config = config;
        DebugLog.trace();
        config.environment.getClass();
        Fetcher fetcher = new Fetcher(url);
        this.fetcher = fetcher;
        ManifestResponseHandler handler = new ManifestResponseHandler(this);
        fetcher.callbacks.add(handler);
    }

    @Override
    public final void register(ResultCallback<Manifest> callback) {
        this.listeners.a(callback);
    }

    /**
     * Stops polling if started, then tears the fetcher down for good: callbacks are dropped and
     * the executor is shut down and nulled, so start() cannot be used afterwards.
     */
    public final void release() {
        synchronized (this) {
            if (this.started) {
                Fetcher fetcher = this.fetcher;
                synchronized (fetcher) {
                    Future pending = fetcher.pending;
                    if (pending != null) {
                        pending.cancel(false);
                        fetcher.pending = null;
                    }
                }
                this.started = false;
                DebugLog.trace();
            }
        }

        Fetcher fetcher = this.fetcher;
        synchronized (fetcher) {
            ((Collection) fetcher.callbacks.entries).clear();
            // Re-entrant lock on the same monitor; the pending task is cancelled again even if the
            // loader was never started.
            synchronized (fetcher) {
                Future pending = fetcher.pending;
                if (pending != null) {
                    pending.cancel(false);
                    fetcher.pending = null;
                }
            }
            fetcher.executor.shutdown();
            fetcher.executor = null;
            Debug.log();
        }
        DebugLog.trace();
    }

    /**
     * Idempotent: a second call while started does nothing.
     */
    public final synchronized void start() {
        if (!this.started) {
            this.started = true;
            Fetcher fetcher = this.fetcher;
            synchronized (fetcher) {
                fetcher.executor.execute(fetcher.new PollTask());
            }
            DebugLog.trace();
        }
    }
}
