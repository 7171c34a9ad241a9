package app.media.bridge

import io.reactivex.functions.Predicate

import it.mediaset.lab.player.kit.FreeWheelAdManager

import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * `kind` is read only in invoke. The other methods cast `target` directly, so each instance serves
 * only the interface that matches its target.
 */
class EventCallback(@JvmField val kind: Int, @JvmField val target: Any?) : Predicate<Any>, IEventListener {
    fun a(provider: Any?) {
        // Was Firebase's own component-provider lambda, under renamed types no guess identifies.
        throw UnsupportedOperationException()
    }

    fun accept(o: Any?) {
        // What the library steps of this method did:
        // V0 runs on the session before the callback's `e` is called.
        // Was media3-session's own lambda of its package-private MediaSessionImpl.
        throw UnsupportedOperationException()
    }

    fun apply(o: Any?): Any? {
        // What the library steps of this method did:
        // Every remaining row goes to store.l with MESSAGE_TOO_OLD, taking an int id from column 0
        // and a body from column 1. The function always returns null.
        // Was Firebase datatransport's own cursor step of its package-private SQLite event store.
        throw UnsupportedOperationException()
    }

    fun b(state: Int) {
        // What the library steps of this method did:
        // Only state 2 calls onActive. Every other value calls onInactive.
        // Was a state listener of an older StreamingActivtiy, which has no onActive/onInactive now.
        throw UnsupportedOperationException()
    }

    fun c(session: Any?, controller: Any?, index: Int): Any? {
        // Was media3-session's own lambda of its package-private MediaSessionStub.
        throw UnsupportedOperationException()
    }

    fun g(command: Any?, index: Int) {
        // Nothing to run for this command.
    }

    fun invoke(o: Any?) {
        // Was media3's own listener events over its package-private player state.
        throw UnsupportedOperationException()
    }

    override fun run(event: IEvent) {
        (target as FreeWheelAdManager).handleAdEvent(event)
    }

    override fun test(o: Any): Boolean {
        val predicate = target as (Any?) -> Any?
        return predicate.invoke(o) as Boolean
    }
}
