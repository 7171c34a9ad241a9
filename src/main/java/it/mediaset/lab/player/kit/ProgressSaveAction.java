/*
 * A Callable that hands back the repository's Completable for one progress save, using the content
 * id, type, position and duration fixed at construction. Each call asks the repository again with
 * the same values.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.CompletableSource;

import java.util.concurrent.Callable;

/**
 * Saves the progress of a content (position and duration) through the continue-watch
 * repository, on subscription of the deferred Completable.
 */
public final class ProgressSaveAction implements Callable<CompletableSource> {
    public final ContinueWatchManager manager;
    public final String contentId;
    public final String contentType;
    public final int position;
    public final int duration;

    public ProgressSaveAction(ContinueWatchManager manager, String contentId, String contentType, int position, int duration) {
        this.manager = manager;
        this.contentId = contentId;
        this.contentType = contentType;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final CompletableSource call() {
        return manager.repository.setContinueWatchProgress(contentId, contentType, position, duration);
    }
}
