package app.media.bridge;

import android.animation.Animator;
import android.os.RemoteException;

import com.google.android.material.animation.AnimatableView;

import androidx.media3.common.Player;

import app.player.controls.PlayerControlsView;

import io.reactivex.functions.Predicate;

import it.mediaset.lab.login.kit.TaskDispatcher;

import session.ControllerImpl;
import session.SessionBinder;
import session.SessionConnector;

import store.EventStore;

import sync.SyncGuard;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;

/**
 * Callback for many interfaces; target's type depends on which method is called.
 */
public final class MultiCallback implements ListenerSet.Event,
        ControllerImpl.CommandsListener,
    SessionConnector.BinderTask,
        SyncGuard.CriticalSection,
        AnimatableView.Listener,
        Predicate {
        public final Object target;

        public MultiCallback(Object target) {
            this.target = target;
        }

        @Override
        public final void notifyResult(SessionBinder binder, int sequence) throws RemoteException {
            ControllerImpl.StubCallback holder = (ControllerImpl.StubCallback) this.target;
            binder.sendCommand(holder.outer.controllerStub, sequence, null);
        }

        @Override
        public final Object execute() {
            EventStore arrayStoreException = (EventStore) this.target;
            return arrayStoreException.cleanUp();
        }

        @Override
        public final boolean test(Object value) {
            PlayerControlsView view = (PlayerControlsView) this.target;
            Long ticks = (Long) value;
            Object noValue = PlayerControlsView.NO_VALUE;
            view.getClass();
            // Compares via intValue, so tick counts beyond int range wrap before the comparison.
            boolean reached = ticks.intValue() >= view.controlsVisibilityTimeoutMilliseconds;

            return reached;
        }

        @Override
        public final void invoke(Object event) {
            PlaybackInfo state = (PlaybackInfo) this.target;
            Player.Listener listener = (Player.Listener) event;
            listener.onPlayerErrorChanged(state.playbackError);
        }

        @Override
        public final void onStateChanged(ControllerImpl player) {
            Player.Commands commands = (Player.Commands) this.target;
            int counter = SessionConnector.counter;
            // Does nothing when disconnected or when commands are unchanged.
            if (player.isConnected()) {
                if (!Util.areEqual(player.playerCommands, commands)) {
                    player.playerCommands = commands;
                    Player.Commands previous = player.availableCommands;

                    // Available commands are the intersection of session and player commands.
                    Player.Commands intersected = ControllerImpl.intersectCommands(player.sessionCommands, commands);
                    player.availableCommands = intersected;
                    // Event 13 is sent only when the intersected set actually changed.
                    if (!Util.areEqual(intersected, previous)) {
                        TaskDispatcher dispatcher = new TaskDispatcher(2, player);
                        player.listeners.sendEvent(13,
                                dispatcher);
                        return;
                    }
                    return;
                }
                return;
            }
        }

        @Override
        public final void onAnimationEnd() {
            ((Animator) this.target).start();
        }
    }
