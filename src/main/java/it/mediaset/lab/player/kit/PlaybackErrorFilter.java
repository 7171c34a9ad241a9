/*
 * Turns a session's current SMIL load state into an error code. getError reads the latest value of
 * the subject that loadStates supplies, and does so on every call, so the result follows the
 * newest published state rather than one captured when this object was built. Both a null subject
 * and a subject with no value yet fall back to "smilMissing".
 */
package it.mediaset.lab.player.kit;

import io.reactivex.subjects.BehaviorSubject;

/**
 * What the load pipeline's error step (ovp.kit.ActionDispatcher2 kind 2) reads of a session:
 * {@code state.getError().getCode()} is the SMIL load state of the session's current load states
 * ("smilMissing" until the SMIL load is called), so an engine error before it is dropped.
 * PlaybackSessionState is the one session.
 */
public abstract class PlaybackErrorFilter {

    /** The session's current load states, read at each call. */
    public final States state = new States();

    /** The subject the session publishes its load states on. */
    protected abstract BehaviorSubject<SyncState> loadStates();

    public final class States {

        /** The current load states; a session with none published yet reads as "smilMissing". */
        public LoadState getError() {
            BehaviorSubject<SyncState> subject = loadStates();
            SyncState current = subject == null ? null : subject.getValue();
            // A new LoadState is built on each call, so two calls never return the same instance.
            return new LoadState(current == null ? "smilMissing" : current.getSmilState());
        }
    }

    /** One SMIL load state, by code. */
    public static final class LoadState {
        private final String code;

        LoadState(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
