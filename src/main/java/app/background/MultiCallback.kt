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
    // What the library steps of this method did:
    // Every kind other than 5 expects a VolumeMonitor target. The test passes only while the
    // queried stream volume is nonzero.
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
    // What the library steps of this method did:
    // Layout: little-endian JSON length, JSON of tensor shapes, then little-endian float data
    // available() is taken as the whole file length, and the buffer is sized from it before
    // the read.
    // Fewer than four bytes cannot hold the length header.
    // Example: with a jsonLength of 20, the JSON fills bytes 4 to 23 and the tensor data
    // starts at offset 24.
    // The names are sorted, so the float blocks are read in name order. The file must store
    // them in that same order.
    // Each value takes four bytes. A shape of [2,3] gives a count of 6 and a size of 24.
    // A block that runs past the end rejects the whole file instead of keeping a partial
    // map.
    // A name found in the mapping is stored under its mapped name. A null mapped value
    // discards the whole result.
    // Each bundle is registered under "<a>_<d>_rule", and only when loading produced a model.
    // Was the Facebook SDK's own on-device model loading, internal to that library.
    throw UnsupportedOperationException()
  }

  fun d(item1: Any?, item2: Any?): Boolean {
    // What the library steps of this method did:
    // The tracks match when their descriptors are equal or both descriptors are null.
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
    // What the library steps of this method did:
    // The error is reported with the tag "onSubscribe".
    // Was rxdogtag's own onSubscribe error reporter (its internal observer classes).
    throw UnsupportedOperationException()
  }
}
