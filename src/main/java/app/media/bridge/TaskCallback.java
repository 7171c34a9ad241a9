/*
 * One callback object used in three roles, each reading target as a different type. For caseId 0,
 * invoke tells a player listener the play-when-ready value from PlaybackInfo; any other caseId
 * only null-checks an analytics listener. sendItems sets media items on a player through requests
 * built by a library session stub. accept waits on a library result future and forwards the
 * outcome, or an error result, to the controller's callback.
 */
package app.media.bridge;

import android.os.RemoteException;

import analytics.AnalyticsListener;

import common.MediaItem;
import common.Player;

import concurrent.ResultFuture;

import session.LibraryResult;
import session.LibrarySessionStub;
import session.PlayerWrapper;
import session.Session;

import util.Consumer;
import util.ListenerSet;
import util.Logger;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskCallback implements
            ListenerSet.Event,
            LibrarySessionStub.ItemsTask,
            Consumer {
        public final int caseId;
        public final Object target;
        /**
         * Serves as the first argument to onPlayWhenReadyChanged in invoke, and as the request id
         * in sendItems and accept.
         */
        public final int requestId;

        public TaskCallback(int requestId, int caseId, Object target) {
            this.caseId = caseId;
            this.target = target;
            this.requestId = requestId;
        }

        @Override
        public final void invoke(Object event) {
            switch (this.caseId) {
                case 0:
                    PlaybackInfo thisObj = (PlaybackInfo) this.target;
                    boolean isReady = thisObj.playWhenReady;
                    Player.Listener listener = (Player.Listener) event;
                    listener.onPlayWhenReadyChanged(requestId, isReady);
                    return;
                default:
                    ((AnalyticsListener) event).getClass();
                    return;
            }
        }

        @Override
        public final void sendItems(
                PlayerWrapper player,
                Session.ControllerInfo controller,
            List items) {
            final LibrarySessionStub thisObj = (LibrarySessionStub) this.target;
            final int requestId = this.requestId;
            int size = items.size();
            // A single item goes through setMediaItem with one request; any other count, zero
            // included, uses setMediaItems with two requests.
            if (size == 1) {
                player.setMediaItem(
                        thisObj.createRequest(requestId, controller, player),
                        (MediaItem) items.get(0)
                );
                return;
            }
            // Example: a requestId of 7 builds requests 7 and 8, so this call takes up both ids.
            final int nextRequestId = requestId + 1;
            player.setMediaItems(
                    thisObj.createRequest(requestId, controller, player),
                    thisObj.createRequest(nextRequestId, controller, player),
                    items
            );
        }

        @Override
        public final void accept(Object o) {
            Session.ControllerInfo controller = (Session.ControllerInfo) this.target;
            int requestId = this.requestId;

            Future resultFuture = (ResultFuture) o;

            LibraryResult result;

            int counter = LibrarySessionStub.counter;
            try {
                // Blocks the calling thread until the future finishes.
                result = (LibraryResult) resultFuture.get();
                androidx.compose.ui.platform.k0_2.i(result, "LibraryResult must not be null");
            } catch (CancellationException e) {
                Logger.warn("Library operation cancelled", e);
                result = LibraryResult.ofError(1, null);
            } catch (ExecutionException | InterruptedException e) {
                Logger.warn("Library operation failed", e);
                result = LibraryResult.ofError(-1, null);
            }

            // Delivery failures are only logged, so a controller that can no longer be reached
            // does not make accept throw.
            try {
                Session.ControllerCallback callback = controller.callback;
                androidx.compose.ui.platform.k0_2.l(callback);
                callback.onLibraryResult(requestId, result);
            } catch (RemoteException e) {
                Logger.warn("Failed to send result to browser " + controller, e);
            }
        }
    }
