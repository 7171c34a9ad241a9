package app.background

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.FreeWheelAdManager
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * One target is cast differently in each method, so callers must pass the type that the invoked
 * method expects.
 */
class ListenerAdapter2(val target: Any?) :
  BiConsumer<Any, Any>, IEventListener, Predicate<Any> {
  fun a() {
    // Was the error analysis SDK's own configuration-refresh step, under renamed types no guess identifies.
    throw UnsupportedOperationException()
  }

  override fun accept(param1: Any, param2: Any) {
    // What the library steps of this method did:
    // The error is reported with the tag "onComplete".
    (target as (Any?, Any?) -> Unit).invoke(param1, param2)
  }

  fun d(item1: Any?, item2: Any?): Boolean {
    // What the library steps of this method did:
    // Names are compared ignoring case. A null name on item1 never matches, even when item2's name
    // is also null.
    // Was the Cast framework's own track-name comparer (not served).
    throw UnsupportedOperationException()
  }

  fun f(userCxn: Any?) {
    // What the library steps of this method did:
    // When c0 holds, H is called. Otherwise the player is paused only if it is non-null and K0(1)
    // allows it.
    // Was media3-session's own pause step of its package-private MediaSessionLegacyStub.
    throw UnsupportedOperationException()
  }

  fun onApplyWindowInsets(view: Any?, insets: Any?, padding: Any?): Any? {
    // Was material's own SearchView insets lambda, private to that library.
    throw UnsupportedOperationException()
  }

  override fun run(event: IEvent) {
    (target as FreeWheelAdManager).handleAdEvent(event)
  }

  override fun test(param: Any): Boolean {
    val type = target as Class<*>
    // Only entries whose key is exactly the target class match; equals does not accept subclasses.
    return ((param as Map.Entry<*, *>).key as Class<*>).equals(type)
  }

  fun invoke(listener: Any?) {
    // Was media3-exoplayer's own listener event over its package-private playback info.
    throw UnsupportedOperationException()
  }

  fun accept(param: Any?) {
    // Was rxdogtag's own onComplete error reporter (its internal observer classes).
    throw UnsupportedOperationException()
  }
}
