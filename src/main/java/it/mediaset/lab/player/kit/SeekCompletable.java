package it.mediaset.lab.player.kit;

import io.reactivex.CompletableSource;

import java.util.concurrent.Callable;

/**
 * The deferred save of a reached position: the same step as {@link ProgressSaveAction} (content
 * id, content type, position, duration), under the name the analytics kit's continue-watch save
 * uses (SolrarenFunction passes the watch data's ids and its stored end position).
 */
public final class SeekCompletable implements Callable<CompletableSource> {
    public final ProgressSaveAction save;

    public SeekCompletable(ContinueWatchManager manager, String contentId, String contentType, int position, int duration) {
        this.save = new ProgressSaveAction(manager, contentId, contentType, position, duration);
    }

    @Override
    public final CompletableSource call() {
        return save.call();
    }
}
