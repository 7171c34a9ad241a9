/*
 * A Runnable that, when run, casts its target to a FreeWheelAdManager and its event to a String,
 * then pushes one new AdManagerEvent carrying that string onto the manager's infoSubject. The
 * casts happen inside run, so a target or event of the wrong type fails only when the task
 * executes, not when it is built.
 */
package messages;

import it.mediaset.lab.player.kit.AdManagerEvent;
import it.mediaset.lab.player.kit.FreeWheelAdManager;

/**
 * The name FreeWheelAdManager posts its ad-state messages under (the publishing kind of the
 * left-out merged {@code app.tasks3.EventPublishRunnable}): it publishes the named ad event, such
 * as "prerollsEnded", on the manager's event stream.
 */
public final class MessageRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object event;

    public MessageRunnable(int kind, Object target, Object event) {
        this.kind = kind;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        FreeWheelAdManager manager = (FreeWheelAdManager) target;
        // May be null and is passed into the event as is.
        String message = (String) event;
        manager.infoSubject.onNext(new AdManagerEvent(message, null, false, null));
    }
}
