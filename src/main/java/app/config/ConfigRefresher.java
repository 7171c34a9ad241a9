/*
 * Wraps a fetch callback so that each refresh runs it lazily.
 */
package app.config;

import app.workspace.WorkspaceConfig;

import io.reactivex.Completable;

import java.util.concurrent.Callable;

/**
 * The refresh of the audience SDK's workspace configuration, run when the SDK starts
 * (StartupTaskCallable kind 0). The callback fetches the configuration from the config API; it is
 * kept in the workspace's configuration store, where the next start reads it before its own fetch.
 */
public final class ConfigRefresher {

    /**
     * Called once for each subscription to a refresh's Completable.
     */
    private final Callable<Completable> callback;

    /**
     * The SDK builds its refresher at construction with its workspace configuration, which opens
     * that store (Sdk.workspaceConfig) before the first refresh writes to it.
     */
    public ConfigRefresher(WorkspaceConfig workspace, Callable<Completable> callback) {
        this.callback = callback;
    }

    /** The fetch, made when the returned Completable is subscribed, not when it is built. */
    public Completable refresh() {
        // Completable.defer calls the callback anew for every subscriber, so subscribing twice
        // fetches twice; an exception from the callback reaches the subscriber as an error.
        return Completable.defer(callback);
    }
}
