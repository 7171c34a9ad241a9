package it.mediaset.lab.analytics.kit;

import io.reactivex.functions.Action;

import it.mediaset.lab.sdk.internal.EmptyActions;

/**
 * Runs after a consent change has been applied: the user's identity aliases are synced again,
 * since they depend on the profiling consent. The sync is kept in the tracker's disposables.
 */
public final class IdentitySync implements Action {
    public final WelredorTracker tracker;

    public IdentitySync(WelredorTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.disposables.add(tracker.syncAliases().subscribe(EmptyActions.EMPTY, new SwitchConsumer(0, tracker)));
    }
}
