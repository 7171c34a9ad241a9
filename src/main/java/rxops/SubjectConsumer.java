/*
 * Forwards each value to a subject picked by kind; target is held as Object and cast on every
 * call, so a target of the wrong type throws ClassCastException at the first value.
 */
package rxops;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;
import it.mediaset.lab.player.kit.BingeController;

/**
 * Pushes each value into a subject: kind 4 into the binge controller's next subject, any other
 * kind into the subject it was given (the feed poller's live feed info subject, kind 5).
 */
public final class SubjectConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;

    public SubjectConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 4:
                ((BingeController) target).nextSubject.onNext((it.mediaset.lab.sdk.AuthResponse) value);
                return;
            // The raw Subject cast passes the value on without any type check.
            default:
                ((Subject) target).onNext(value);
        }
    }
}
