/*
 * Holds per-session state for the media load pipeline: the sync-state subject, the requested media
 * selector, the session's CompositeDisposable and a ContentManager. loadStates hands the current
 * subject to PlaybackErrorFilter, so it returns null until a session sets one.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;

public final class PlaybackSessionState extends PlaybackErrorFilter {
    public BehaviorSubject<SyncState> stateSubject;
    public Map<String, String> mediaSelector;
    public CompositeDisposable subscription;
    public final ContentManager repository;

    public PlaybackSessionState(ContentManager repository2) {
        this.repository = repository2;
    }

    @Override
    protected BehaviorSubject<SyncState> loadStates() {
        return stateSubject;
    }
}
