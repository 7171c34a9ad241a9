package it.mediaset.lab.login.kit

import android.os.RemoteException

import com.solraren.android.sdk.b1_2
import com.solraren.android.sdk.x4_2
import com.gigya.android.sdk.session.SessionInfo
import com.uber.rxdogtag.e_2
import com.uber.rxdogtag.l_2

import com.google.firebase.inject.Deferred as DeferredValue
import deferred.EmptyDeferred

import androidx.media3.common.util.ListenerSet as ListenerDispatcher

import com.google.firebase.inject.Deferred.DeferredHandler as AvailabilityHandler

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.FreeWheelAdManager as FreewheelAdController
import it.mediaset.lab.player.kit.PlayerException
import it.mediaset.lab.player.kit.PlayerView

import mediasession.RemoteSession
import mediasession.SessionCallback
import mediasession.SessionImpl
import androidx.media3.common.ForwardingPlayer as SessionPlayerWrapper

import androidx.media3.common.PlaybackParameters as PlaybackParams
import androidx.media3.common.Player as PlayerCore

import providers.DeferredProvider

import retrofit2.Response

import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * Shared callback adapter: [selector] picks the action that runs against [target].
 */
class WrappingHandler(
    val selector: Int,
    val target: Any,
) : Function<Any, Any>,
    ListenerDispatcher.Event<PlayerCore.Listener>,
    RemoteSession.Task,
    b1_2.c_2,
    DeferredValue<Any?>,
    Predicate<Any>,
    l_2.c_2<Throwable>,
    IEventListener {

    override fun a() {
        (target as x4_2).a()
    }

    override fun accept(error: Throwable) {
        val tagged = target as e_2
        val origin = tagged.a
        l_2.b(tagged.b, origin, error, "onNext")
    }

    /**
     * Selectors other than 0 and 1 handle a player error.
     */
    override fun apply(value: Any): Any = when (selector) {
        0 -> RTILabLoginKit.onSessionInfoReceived(target as RTILabLoginKit, value as SessionInfo)
        1 -> RTILabOVPKit.mapFeedResponse(target as RTILabOVPKit, value as Response<*>)
        else -> {
            val player = target as PlayerView
            val error = value as Throwable
            // An existing PlayerException passes through unchanged. Any other error is wrapped
            // once, with the player's current position.
            if (error is PlayerException) {
                io.reactivex.Single.error<Any>(error)
            } else {
                io.reactivex.Single.error<Any>(PlayerException(5, error, true, player.playerHolder.getCurrentPosition()))
            }
        }
    }

    @Throws(RemoteException::class)
    override fun execute(callback: SessionCallback, index: Int) {
        // The remote session's token is passed back with the same index.
        callback.onResult((target as RemoteSession).token, index)
    }

    /**
     * Selector 1 and any selector besides 0 and 2 take the metadata branch.
     */
    override fun invoke(listener: PlayerCore.Listener) {
        when (selector) {
            0 -> {
                val params = target as PlaybackParams
                listener.onPlaybackParamsChanged(params)
            }
            2 -> {
                val wrapper = target as SessionPlayerWrapper
                listener.onPlaybackStateChanged(wrapper.playbackState)
            }
            else -> {
                val update = target as SessionImpl.PlayerUpdate
                listener.onMetadataChanged(update.playerInfo.metadata)
            }
        }
    }

    override fun run(event: IEvent?) {
        (target as FreewheelAdController).onAdEvent(event)
    }

    override fun test(value: Any): Boolean {
        @Suppress("UNCHECKED_CAST")
        val predicate = target as (Any?) -> Boolean
        // The result comes entirely from the target lambda.
        return predicate(value)
    }

    override fun whenAvailable(handler: AvailabilityHandler<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val provider = target as DeferredProvider<Any?>
        // Holding the provider's lock makes the empty check, the queuing and the registration one
        // step for any code that locks the same provider.
        synchronized(provider) {
            // Remember handlers registered before the real value arrives
            if (provider.delegate is EmptyDeferred<*>) {
                // While the delegate is empty, the handler is queued and also registered on that
                // empty delegate.
                provider.pendingHandlers.add(handler)
            }
            provider.delegate.whenAvailable(handler)
        }
    }
}
