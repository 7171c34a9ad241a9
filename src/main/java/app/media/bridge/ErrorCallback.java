/*
 * One callback object serves four interfaces, and each method casts the single target to the type
 * it expects. accept reports a throwable through a static helper, tagged onSubscribe. run sends
 * the session's device info to a controller with its sequence number. invoke notifies a player
 * listener of a suppression reason or a volume, depending on caseId. apply releases the controller
 * held by a connection handler. Only invoke reads caseId, so the target must match whichever
 * method the holder calls.
 */
package app.media.bridge;

import android.os.RemoteException;

import common.DeviceInfo;
import common.Player;

import session.ConnectionHandler;
import session.ControllerState;
import session.Session;
import session.SessionImpl;

import util.ListenerSet;

public final class ErrorCallback implements
        ListenerSet.Event,
        SessionImpl.RemoteTask,
        ConnectionHandler.ControllerAction,
        com.uber.rxdogtag.l_2.c_2 {
    public final int caseId;
    public final Object target;

    public ErrorCallback(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        com.uber.rxdogtag.DogTagMaybeObserver presentedAs = (com.uber.rxdogtag.DogTagMaybeObserver) this.target;

        Throwable resultValue = (Throwable) o;

        com.uber.rxdogtag.l_2.b(presentedAs.b, presentedAs.a, resultValue, "onSubscribe");
    }

    @Override
    public final void run(Session.ControllerCallback callback, int sequence) throws RemoteException {
        SessionImpl session = (SessionImpl) this.target;
        DeviceInfo deviceInfo = session.playerWrapper.deviceInfo;
        // Device info is read when run executes, not when the callback was built, so the
        // controller receives the value current at that moment.
        callback.onDeviceInfoChanged(sequence, deviceInfo);
    }

    @Override
    public final void invoke(Object event) {
        // caseId 0 expects a PlaybackInfo target; every other value expects a ControllerState.
        switch (this.caseId) {
            case 0:
                PlaybackInfo state = (PlaybackInfo) this.target;
                Player.Listener stateListener = (Player.Listener) event;
                stateListener.onSuppressionReasonChanged(state.suppressionReason);
                return;
            default:
                ControllerState thisObj = (ControllerState) this.target;
                Player.Listener listener = (Player.Listener) event;
                listener.onVolumeChanged(thisObj.volume);
                return;
        }
    }

    @Override
    public final void apply(Session.ControllerInfo controller) {
        ConnectionHandler thisObj = (ConnectionHandler) this.target;
        thisObj.controller.impl.release();
    }
}
