/*
 * An RxJava Consumer that writes each value into manager.cachedData; kind is only stored.
 */
package managers;

import io.reactivex.functions.Consumer;

import it.mediaset.lab.player.kit.ContinueWatchManager;

/**
 * Kind 3: the watch data of the item now playing becomes the continue-watch manager's current
 * data, the one its progress saves compare against.
 */
public final class ManagerUpdater implements Consumer<Object> {
    public final int kind;
    public final ContinueWatchManager manager;

    public ManagerUpdater(int kind, ContinueWatchManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void accept(Object watchData) {
        // Replaces the previous data; a value that is not WatchData throws ClassCastException
        // here.
        manager.cachedData = (ContinueWatchManager.WatchData) watchData;
    }
}
