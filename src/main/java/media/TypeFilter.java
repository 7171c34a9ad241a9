/*
 * Rx predicate over sync states that passes a state whose SMIL state equals "smilCalled", ignoring
 * case. Because equalsIgnoreCase is called on the literal, a null SMIL state simply fails.
 */
package media;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.SyncState;

/**
 * Kind 7 (LiveSessionStarter): passes the session states whose SMIL load has been called
 * ("smilCalled"), which the pipeline reports as a sync event.
 */
public final class TypeFilter implements Predicate<SyncState> {
    public final int kind;

    public TypeFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(SyncState state) {
        return "smilCalled".equalsIgnoreCase(state.getSmilState());
    }
}
