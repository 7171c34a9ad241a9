package app.background

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.FreeWheelAdManager
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import java.io.File

/**
 * Each override casts target to the type that method needs, so a target of the wrong type fails
 * with ClassCastException. Only test looks at kind.
 */
class MultiCallback(val kind: Int, val target: Any?) : Predicate<Any>, IEventListener, Consumer<Any> {
  override fun test(param: Any): Boolean {
    return when (kind) {
      5 -> (target as (Any?) -> Boolean)(param)
      // Was an ads SDK's own stream-volume check over its internal volume monitor (not served).
      else -> throw UnsupportedOperationException()
    }
  }

  fun invoke(param: Any?) {
    // Was media3-exoplayer's own listener event over its package-private playback info.
    throw UnsupportedOperationException()
  }

  fun c(opState: Any?, userCxn: Any?, errCode: Int): Any? {
    // Was media3-session's own lambda over its package-private session state.
    throw UnsupportedOperationException()
  }

  fun a(file: File) {
    // Was the Facebook SDK's own on-device model loading, internal to that library.
    throw UnsupportedOperationException()
  }

  fun d(item1: Any?, item2: Any?): Boolean {
    // Was the Cast framework's own track comparer (not served).
    throw UnsupportedOperationException()
  }

  fun e(callback: Any?, status: Int) {
    // Was media3-session's own controller callback over its package-private binder stub.
    throw UnsupportedOperationException()
  }

  fun g(stateMachine: Any?, newState: Int) {
  }

  override fun run(event: IEvent) {
    val handler = target as FreeWheelAdManager
    // The slot matching the event's custom id is recorded before the event is forwarded. A null
    // adContext leaves currentSlot unchanged.
    val slotId = event.data[handler.constants.INFO_KEY_SLOT_CUSTOM_ID()] as String?
    val adContext = handler.adContext
    if (adContext != null) {
      val slot = adContext.getSlotByCustomId(slotId)
      handler.currentSlot = slot
      if (slot != null) {
        slot.slotTimePositionClass
        val timePosition = IConstants.TimePositionClass.PREROLL
      }
    }
    handler.handleAdEvent(event)
  }

  override fun accept(param: Any) {
    // Was rxdogtag's own onSubscribe error reporter (its internal observer classes).
    throw UnsupportedOperationException()
  }
}
