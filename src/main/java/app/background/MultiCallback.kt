/*
 * Implements many callback interfaces in one class; target carries the object each override casts
 * and uses, and kind matters only in test. The largest path, a(file), parses a weights file into
 * named float tensors, renames them through a mapping, builds a rule model, and registers one
 * proxy per bundle under an "a_d_rule" key. Other overrides compare tracks by descriptor, forward
 * ad events after recording the current slot, and report errors to a DogTag observer.
 */
package app.background

import android.content.Context
import android.media.AudioManager
import android.os.RemoteException
import io.reactivex.functions.Predicate
import it.mediaset.lab.player.kit.AdEventHandler
import it.mediaset.lab.player.kit.MediaTrack
import it.mediaset.lab.player.kit.TrackDescriptorComparer
import org.json.JSONObject
import tv.freewheel.ad.interfaces.IConstants
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener
import volume.VolumeMonitor
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

class MultiCallback(val kind: Int, val target: Any?) :
  r1_2.c_2, g3.o_2.a_2<Any?>, q3_2.e_2, l5_2.e_2, g9.h_2.a_2, Predicate<Any?>,
  com.uber.rxdogtag.l_2.c_2<Any?>, IEventListener, io.reactivex.functions.d_2<Any?, Any?> {
  override fun test(param: Any?): Boolean {
    return when (kind) {
      // Kind 5 delegates to a predicate lambda; every other kind reports whether the volume of
      // stream 3 is non-zero.
      5 -> (target as (Any?) -> Boolean)(param)
      else -> run {
        val monitor = target as VolumeMonitor
        (monitor.owner.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(3) != 0
      }
    }
  }

  override fun invoke(param: Any?) {
    val info = target as b2_2.d_2
    (param as d3.w0_2.c_2).Q(info.a.g)
  }

  override fun c(opState: q3_2, userCxn: k3_2.f_2, errCode: Int): Any? {
    val key = target as d3.d0_2
    return opState.o(userCxn, com.google.common.collect.u_2.L(key))
  }

  override fun a(file: File) {
    val bundles = target as List<*>
    // Layout: little-endian JSON length, JSON of tensor shapes, then little-endian float data
    val rst: HashMap<String, h9.a_2>? = run {
      // Returns null at once when r9.a_2.b flags h9.h_2; any parse failure also yields null, so no
      // model is built.
      if (r9.a_2.b(h9.h_2::class.java)) return@run null
      try {
        val stream = FileInputStream(file)
        val available = stream.available()
        val dataStream = DataInputStream(stream)
        val bytes = ByteArray(available)
        dataStream.readFully(bytes)
        dataStream.close()
        if (available < 4) return@run null
        val header = ByteBuffer.wrap(bytes, 0, 4)
        header.order(ByteOrder.LITTLE_ENDIAN)
        // For example, header bytes 0x20 0x00 0x00 0x00 give jsonLength 32, so the JSON spans
        // bytes 4 to 35 and tensor data starts at offset 36.
        val jsonLength = header.getInt()
        var offset = jsonLength + 4
        if (available < offset) return@run null
        val json = JSONObject(String(bytes, 4, jsonLength, qn.a_2.b))
        val names = json.names()
        val length = names.length()
        val keys = arrayOfNulls<String>(length)
        for (i in 0 until length) {
          keys[i] = names.getString(i)
        }
        if (length > 1) {
          // Names are sorted because tensor data is read sequentially, so the stored data must
          // follow alphabetical name order.
          Arrays.sort(keys)
        }
        val weights = HashMap<String, h9.a_2>()
        for (name in keys) {
          if (name == null) continue
          val shapeArray = json.getJSONArray(name)
          val shape = IntArray(shapeArray.length())
          var count = 1
          for (j in shape.indices) {
            shape[j] = shapeArray.getInt(j)
            // The element count is the product of the shape: [2, 3] gives 6 floats or 24 bytes,
            // and an empty shape gives 1.
            count *= shape[j]
          }
          val size = count * 4
          val end = offset + size
          // A tensor that runs past the end of the file discards the whole result, not just that
          // tensor.
          if (end > available) return@run null
          val buffer = ByteBuffer.wrap(bytes, offset, size)
          buffer.order(ByteOrder.LITTLE_ENDIAN)
          val tensor = h9.a_2(shape)
          buffer.asFloatBuffer().get(tensor.c, 0, count)
          weights[name] = tensor
          offset = end
        }
        weights
      } catch (e: Exception) {
        null
      } catch (e: Throwable) {
        r9.a_2.a(h9.h_2::class.java, e)
        null
      }
    }
    val renamed: HashMap<String, h9.a_2>? = rst?.let { weights ->
      val result = HashMap<String, h9.a_2>()
      val mapping: Map<String, String>? = if (!r9.a_2.b(h9.b_2::class.java)) {
        try {
          h9.b_2.m
        } catch (e: Throwable) {
          r9.a_2.a(h9.b_2::class.java, e)
          null
        }
      } else {
        null
      }
      for ((name, tensor) in weights) {
        var key: String? = name
        // Names found in the mapping take their mapped value, and a mapped null discards the whole
        // renamed map; names not in the mapping keep their own name.
        if (mapping!!.containsKey(name)) {
          key = mapping[name]
          if (key == null) return@let null
        }
        result[key] = tensor
      }
      result
    }
    val model = renamed?.let {
      try {
        // A constructor exception leaves model null, so no bundle is registered.
        h9.b_2(it)
      } catch (e: Exception) {
        null
      }
    }
    model?.let { rules ->
      for (bundle in bundles) {
        bundle as h9.e_2.b_2
        val key = "${bundle.a}_${bundle.d}_rule"
        val proxy = h9.f_2(bundle, rules)
        h9.e_2.b_2.a_2.b(bundle.c, key, proxy)
      }
    }
  }

  override fun d(item1: Any?, item2: Any?): Boolean {
    target as TrackDescriptorComparer
    item1 as MediaTrack
    item2 as MediaTrack
    // Descriptors must be equal, and two null descriptors also count as a match.
    return item1.descriptor?.let { it == item2.descriptor } ?: (item2.descriptor == null)
  }

  @Throws(RemoteException::class)
  override fun e(callback: o_2, status: Int) {
    callback.G4((target as r1_2).c, status)
  }

  override fun g(stateMachine: k3_2.e_2, newState: Int) {
  }

  override fun run(event: IEvent) {
    val handler = target as AdEventHandler
    // The slot is looked up by the custom ID from the event data, and currentSlot is updated,
    // possibly to null, only when adContext exists.
    val slotId = event.data[handler.adConstants.INFO_KEY_SLOT_CUSTOM_ID()] as String?
    val adContext = handler.adContext
    if (adContext != null) {
      val slot = adContext.getSlotByCustomId(slotId)
      handler.currentSlot = slot
      if (slot != null) {
        slot.slotTimePositionClass
        val timePosition = IConstants.TimePositionClass.PREROLL
      }
    }
    handler.onAdEvent(event)
  }

  override fun accept(param: Any?) {
    val observer = target as com.uber.rxdogtag.DogTagObserver
    com.uber.rxdogtag.l_2.b(observer.b, observer.a, param as Throwable, "onSubscribe")
  }
}
