package it.mediaset.lab.analytics.kit;

import it.mediaset.lab.player.kit.FreeWheelAdManager;
import it.mediaset.lab.player.kit.MediaResult;

import java.util.List;

/**
 * Runnable chosen by tag: 0 sets the Welredor identity from an alias list, any other tag pushes a
 * media result to the ad manager's info subject.
 */
public final class TaskDispatcher implements Runnable {
    public final Object target;
    public final Object argument;
    public final int tag;

    public TaskDispatcher(int tag, Object target, Object argument) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                WelredorTracker tracker = (WelredorTracker) target;
                List aliases = (List) argument;
                tracker.welredor.setIdentity(aliases);
                break;
            default:
                FreeWheelAdManager manager = (FreeWheelAdManager) target;
                MediaResult result = (MediaResult) argument;
                manager.infoSubject.onNext(result);
                break;
        }
    }
}
