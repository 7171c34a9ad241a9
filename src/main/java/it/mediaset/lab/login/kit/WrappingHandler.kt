package it.mediaset.lab.login.kit

import android.os.RemoteException

import com.gigya.android.sdk.session.SessionInfo
import com.solraren.android.sdk.SdkContext
import com.uber.rxdogtag.DogTagObserver
import com.uber.rxdogtag.l_2

import com.google.firebase.inject.Deferred as DeferredValue

import androidx.media3.common.util.ListenerSet as ListenerDispatcher

import com.google.firebase.inject.Deferred.DeferredHandler as AvailabilityHandler

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import it.mediaset.lab.ovp.kit.RTILabOVPKit
import it.mediaset.lab.player.kit.FreeWheelAdManager as FreewheelAdController
import it.mediaset.lab.player.kit.PlayerException
import it.mediaset.lab.player.kit.PlayerView

import androidx.media3.common.ForwardingPlayer as SessionPlayerWrapper

import androidx.media3.common.PlaybackParameters as PlaybackParams
import androidx.media3.common.Player as PlayerCore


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
    DeferredValue<Any?>,
    Predicate<Any>,
    l_2.c_2<Throwable>,
    IEventListener {

    fun a() {
        (target as SdkContext).refresh()
    }

    override fun accept(error: Throwable) {
        val tagged = target as DogTagObserver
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
    fun execute(callback: Any, index: Int) {
        // The remote session's token is passed back with the same index.
        // Was media3's own session task over its package-private session stub and controller callback.
        throw UnsupportedOperationException()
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
                // Was media3's own listener event over its package-private player info update.
                throw UnsupportedOperationException()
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
        // Holding the provider's lock makes the empty check, the queuing and the registration one
        // step for any code that locks the same provider.
        // Remember handlers registered before the real value arrives
        // While the delegate is empty, the handler is queued and also registered on that
        // empty delegate.
        // Was Firebase Crashlytics' own deferred breadcrumb source (AnalyticsDeferredProxy) over
        // its private source and pending handler list; Crashlytics is not served.
        throw UnsupportedOperationException()
    }
}
