/*
 * An RxJava Action that does one of two jobs chosen by caseIndex, casting target to the type that
 * job needs. For case 0 it hands the PlayerController's current controls view to the controller's
 * state stream as a ControlsEvent of kind 2, then drops the view. For any other index it starts a
 * subscription on an AuthManager's own state changes.
 */
package it.mediaset.lab.player.kit;

import app.player.controls.LuminosaView;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import it.mediaset.lab.login.kit.TaskDispatcher;
import it.mediaset.lab.sdk.internal.EmptyActions;
import it.mediaset.lab.sdk.internal.auth.AuthManager;
import selectors.StateFilter;

public final class AuthStateRunnable implements Action {

    public final int caseIndex;
    public final Object target;

    public AuthStateRunnable(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        Object obj = this.target;
        switch (caseIndex) {
            case 0:
                PlayerController playerController = (PlayerController) obj;
                LuminosaView controlsInfo = playerController.controls;
                // After a first run controls is null, so a second run emits nothing.
                if (controlsInfo != null) {
                    playerController.mStateObservable.onNext(new PlayerController.ControlsEvent(2, controlsInfo));
                    playerController.controls = null;
                    return;
                }
                return;
            default:
                AuthManager authManager = (AuthManager) obj;
                int initialValue = AuthManager.initialValue;
                // States are observed on the io scheduler and kept by StateFilter(7), with repeats
                // dropped. Each remaining state becomes a Completable through TaskDispatcher(6)
                // bound to the same manager.
                Completable completable = authManager.observeStates().observeOn(Schedulers.io()).filter(new StateFilter(7)).distinctUntilChanged().flatMapCompletable(new TaskDispatcher(6, authManager));
                // Completion runs NoOpAction and any error goes to EmptyActions.errorConsumer, so
                // a failure ends the chain here.
                completable.subscribe(new NoOpAction(), EmptyActions.errorConsumer);
                return;
        }
    }
}
