/*
 * Polls a URL for manifests and republishes changes to registered callbacks. The constructor
 * builds a Fetcher and hooks a ManifestResponseHandler to its callbacks. start submits one
 * PollTask; after that, the handler schedules the following polls, publishes through listeners,
 * and keeps the last manifest in result. The started flag, guarded by this object's lock, makes
 * start run only once and tells the handler whether to reschedule.
 */
package streaming.manifest;

import app.callback.CallbackRegistrar;
import app.callback.ResultCallback;
import app.hls.Signal;
import debug.Debug;
import app.log.DebugLog;
import polling.Fetcher;
import ads.AdBreakController;
import ads.AdListener;

import java.util.Collection;
import java.util.concurrent.Future;

public final class ManifestLoader implements CallbackRegistrar<Manifest> {
    public final Signal<Manifest> listeners = new Signal<>();
    public final AdListener config;
    public Manifest result;
    public boolean started;
    public Fetcher fetcher;

    public ManifestLoader(String url, AdBreakController config) {
        this.config = config;
        DebugLog.trace();
        // Throws NullPointerException here if the controller has no source.
        config.source.getClass();
        Fetcher fetcher = new Fetcher(url);
        this.fetcher = fetcher;
        ManifestResponseHandler handler = new ManifestResponseHandler(this);
        fetcher.callbacks.register(handler);
    }

    @Override
    public final void register(ResultCallback<Manifest> callback) {
        this.listeners.register(callback);
    }

    /**
     * release is final: it drops every fetcher callback, then shuts down and nulls the executor
     * that start uses, so start must not run afterwards. A pending poll is cancelled without
     * interrupting one that is already running.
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
