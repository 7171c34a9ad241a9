/*
 * Runs one of two actions chosen by tag. Tag 0, which syncAliases runs when alias sync completes,
 * marks the tracker's info as having user data; any other tag completes an AuthManager's logout
 * signal.
 */
package it.mediaset.lab.analytics.kit;

import app.analytics.TrackerInfo;
import app.analytics.TrackerInfoState;
import it.mediaset.lab.sdk.internal.auth.AuthManager;

public final class SubjectNotifier implements io.reactivex.functions.Action {
    public final int tag;
    public final Object payload;

    public SubjectNotifier(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                WelredorTracker tracker = (WelredorTracker) payload;
                // Emits only when the behavior subject already holds a non-null info. The emitted
                // value is a rebuilt copy with hasUserData set, so the other fields carry over.
                if (tracker.trackerInfoSubject.hasValue() && tracker.trackerInfoSubject.getValue() != null) {
                    TrackerInfo info = (TrackerInfo) tracker.trackerInfoSubject.getValue();
                    io.reactivex.subjects.BehaviorSubject<TrackerInfo> tinfoSub = tracker.trackerInfoSubject;
                    TrackerInfoState.TrackerInfoStateBuilder infoBuilder = info.toBuilder();
                    infoBuilder.hasUserData = true;
                    tinfoSub.onNext(infoBuilder.build());
                }
                break;
            default:
                ((AuthManager) payload).logoutSignal.onComplete();
                break;
        }
    }
}
