package app.media.bridge

import android.database.Cursor

import io.reactivex.functions.Predicate

import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.player.kit.FreeWheelAdManager as AdEventHandler

import player3.OrientationCallback

import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * `kind` is read only in invoke. The other methods cast `target` directly, so each instance serves
 * only the interface that matches its target.
 */
class EventCallback(@JvmField val kind: Int, @JvmField val target: Any?) : OrientationCallback, Predicate<Any?>, IEventListener {
    fun a(provider: com.google.firebase.inject.Provider<Any?>) {
        // Was Firebase's own deferred-component handler; its component types are internal to Firebase.
        throw UnsupportedOperationException()
    }

    fun accept(o: Any?) {
        // Was media3-session's own session callback step; the session class is package-private there.
        throw UnsupportedOperationException()
    }

    fun apply(o: Any?): Any? {
        // Was Firebase datatransport's SQLite event store step; the store is internal to that library.
        throw UnsupportedOperationException()
    }

    override fun onOrientation(orientation: Int) = b(orientation)

    fun b(state: Int) {
        val activity = target as StreamingActivtiy
        // Only state 2 calls onActive. Every other value calls onInactive.
        if (state == 2) {
            activity.onActive()
        } else {
            activity.onInactive()
        }
    }

    fun c(session: Any?, controller: Any?, index: Int): Any? {
        // Was media3-session's own controller step; its classes are package-private there.
        throw UnsupportedOperationException()
    }

    fun g(command: Any?, index: Int) {
        // Nothing to run for this command.
    }

    fun invoke(o: Any?) {
        // Was media3's own player-listener event of ExoPlayerImpl, on its internal renamed types.
        throw UnsupportedOperationException()
    }

    override fun run(event: IEvent) {
        (target as AdEventHandler).onAdEvent(event)
    }

    override fun test(o: Any): Boolean {
        val predicate = target as (Any?) -> Any?
        return predicate.invoke(o) as Boolean
    }
}

/** The orientation callback's fullscreen steps, under the names this class calls. */
private fun StreamingActivtiy.onActive() = enterFullscreen()

private fun StreamingActivtiy.onInactive() = exitFullscreen()

/** The ad manager's FreeWheel event handling, under the name this class calls. */
private fun AdEventHandler.onAdEvent(event: IEvent) = handleAdEvent(event)
