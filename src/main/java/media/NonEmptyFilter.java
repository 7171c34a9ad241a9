/*
 * Rx predicate over media results: test reads the result's label and passes the result only when
 * that label holds at least one character. The null check runs first, so a missing label is
 * dropped instead of throwing.
 */
package media;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.player.kit.MediaResult;

/**
 * Kind 4 (LiveSessionStarter): passes the ad events that carry a type, the ones the SMIL gate
 * (login.kit.TaskDispatcher kind 3) compares by name.
 */
public final class NonEmptyFilter implements Predicate<MediaResult> {
    public final int kind;

    public NonEmptyFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(MediaResult event) {
        String label = event.getLabel();
        return label != null && !label.isEmpty();
    }
}
