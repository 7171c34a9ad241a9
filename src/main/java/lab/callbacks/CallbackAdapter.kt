/*
 * Adapts one payload to several callback interfaces, so one object can serve event dispatch,
 * proxy, request, controller-task and Rx filter hooks. Only invoke and test branch on kind.
 * onProxyUpdate and onRequestFailed cast payload to fixed types of their own, so the adapter must
 * be built with the payload that the called hook expects.
 */
package lab.callbacks

import android.os.RemoteException
import app.analytics.AnalyticsListener
import app.engine.PlaybackInfo
import app.events.EventDispatcher
import app.media.FlagSet
import app.media.PlayerCommands
import app.media.PlayerMetadata
import app.session.ControllerProxy
import app.session.LegacyRequest
import app.session.MediaItemState
import app.session.PlayerModel
import app.session.PlayerUtils
import app.session.ServiceProxy
import app.session.SessionCore
import io.reactivex.functions.Predicate
import it.mediaset.lab.sdk.AuthResponse

class CallbackAdapter(
    val kind: Int,
    val payload: Any?,
) : EventDispatcher.Event,
    EventDispatcher.CompletionCallback,
    ControllerProxy.ProxyListener,
    LegacyRequest.Listener,
    MediaItemState.ControllerTask,
    Predicate<Any?> {

    override fun onComplete(listener: Any?, flags: FlagSet) {
        (listener as PlayerCommands.CommandListener)
            .dispatch(PlayerCommands.Wrapper(flags))
    }

    override fun onProxyUpdate(slot: ServiceProxy) {
        val frame = payload as PlayerModel
        // A frame is applied only to a connected slot with no pending commands; in any other case
        // it is dropped, not deferred.
        if (slot.isConnected() && slot.pendingCommands.isEmpty()) {
            // take the incoming model only when it is newer than the current one
            val current = slot.playerInfo.model
            // Both checks must pass, a strictly later timestamp and PlayerUtils.isNewer, so equal
            // timestamps such as 500 and 500 keep the current model.
            if (current.timestamp < frame.timestamp && PlayerUtils.isNewer(frame, current)) {
                slot.playerInfo = slot.playerInfo.withModel(frame)
            }
        }
    }

    override fun onRequestFailed(request: SessionCore.ControllerInfo) {
        (payload as MediaItemState)
            .session.pendingController.disconnect()
    }

    @Throws(RemoteException::class)
    override fun onControllerEvent(frame: SessionCore.ControllerCallback, code: Int) {
        frame.onDisconnected()
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> {
                val info = payload as PlaybackInfo
                val commandListener = listener as PlayerCommands.CommandListener
                // Both loading callbacks receive the same flag, one after the other.
                commandListener.onLoadingChanged(info.isLoading)
                commandListener.onIsLoadingChanged(info.isLoading)
            }
            2 -> listener as AnalyticsListener
            else -> {
                val metadata = payload as PlayerMetadata
                (listener as PlayerCommands.CommandListener).onMetadataChanged(metadata)
            }
        }
    }

    override fun test(value: Any?): Boolean {
        return when (kind) {
            // Kind 8 delegates to a function held in payload, while every other kind needs a
            // successful AuthResponse and a non-null token.
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val predicate = payload as (Any?) -> Boolean
                predicate(value)
            }
            else -> {
                val token = payload as String?
                (value as AuthResponse).isSuccessful() && token != null
            }
        }
    }
}
