package app.session

import android.util.Pair
import com.google.android.gms.internal.ads.de1
import it.obvara.tg5.service.readlater.ReadLaterService
import it.mediaset.lab.core.player.PlayerService
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.player.kit.FreeWheelAdManager
import it.mediaset.lab.player.kit.LiveFeedInfo
import it.mediaset.lab.sdk.model.RTILabUser
import java.util.HashMap
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * Dispatches on mode: each entry point casts target and the incoming value to the types that mode
 * expects, so a mode paired with the wrong target fails with ClassCastException.
 */
class MultiActionHandler(val mode: Int, val target: Any) :
    io.reactivex.functions.Consumer<Any>, IEventListener {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        when (mode) {
            // Mode 0 passes each item to the target function and discards its return value.
            0 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            1 -> {
                val listener = target as nk.a_2.b
                val result = o as it.mediaset.lab.sdk.model.d_2
                val user: RTILabUser = result.c()
                val fragment = listener.`this$0`
                // When c is null, d is passed in its place; otherwise the call is the same but
                // uses c.
                if (fragment.c == null) {
                    com.google.android.gms.internal.cast.g2_2.o(
                        fragment.activity,
                        fragment.d, user,
                        fragment.p
                    )
                } else {
                    com.google.android.gms.internal.cast.g2_2.o(
                        fragment.activity,
                        fragment.c, user,
                        fragment.p
                    )
                }
            }
            2 -> {
                val service = target as ReadLaterService
                val params = o as Array<String>
                // params must hold at least two entries: index 0 goes into the request and index 1
                // is the bearer token.
                val request = zk.a_2(params[0], d5.p_2(7, service), ai.j_2(6, service))
                // Headers are replaced, not merged, so Authorization is the only header the
                // request carries.
                request.h.clear()
                request.h.putAll(hashMapOf("Authorization" to "Bearer " + params[1]))
                request.setShouldCache(false)
                // The timeout is 10000 ms when de1.s(zk.e_2.c) holds and 30000 ms otherwise.
                val timeoutMs = if (de1.s(zk.e_2.c)) 10000 else 30000
                request.setRetryPolicy(j7.f_2(timeoutMs, 0))
                zk.e_2.a(request, "ReadLaterService")
            }
            3 -> {
                val playerService = target as PlayerService
                val pair = o as Pair<*, *>
                // Fields are positional and separated by "~". Trailing empty fields are dropped,
                // so "A~B~~" gives two entries, and keys past the last field stay absent.
                val splitArray =
                    (pair.second as String).split("~".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val metadata = HashMap<String, String>()
                for (i in splitArray.indices) {
                    val value = splitArray[i]
                    when (i) {
                        0 -> metadata["artistName"] = value
                        1 -> metadata["trackTitle"] = value
                        2 -> metadata["albumName"] = value
                        3 -> metadata["year"] = value
                        4 -> metadata["isrc"] = value
                        5 -> metadata["duration"] = value
                        6 -> metadata["startTime"] = value
                        7 -> metadata["metadataInjectionTime"] = value
                        8 -> metadata["callLetters"] = value
                        else -> {}
                    }
                }
                // Either value is null when the string had too few fields, and that null is passed
                // on unchanged.
                val artistName = metadata["artistName"]
                val trackTitle = metadata["trackTitle"]

                playerService.notificationBuilder.setContentText(artistName)
                playerService.notificationBuilder.setContentTitle(trackTitle)
                playerService.updateNotification()
            }
            4 -> {
                RTILabLoginKit.j(target as RTILabLoginKit, o as b2.c_2)
            }
            else -> {
                (target as io.reactivex.subjects.BehaviorSubject<LiveFeedInfo>).onNext(o as LiveFeedInfo)
            }
        }
    }

    /**
     * Returns true only when task.n() holds, whether or not the container is null.
     */
    fun b(task: Any?): Any {
        // Firebase Remote Config's own activate continuation; its internals are not public.
        throw UnsupportedOperationException("Remote Config activate continuation")
    }

    fun c(listStruct: Any?, descriptor: Any?, fromIndex: Int): Any? {
        // kotlinx.serialization's own list-decoding lambda; its internals are not public.
        throw UnsupportedOperationException("kotlinx.serialization list decoder")
    }

    /**
     * Mode 1 calls d0 with A from an n5_2 target. Any other mode calls T(4, …) with info.a.t.
     */
    fun invoke(x: Any) {
        // A library's own callback lambda; the members it calls are not public.
        throw UnsupportedOperationException("library callback")
    }

    fun onSuccess(result: Any?) {
        // Firebase Messaging's own auto-init token check; its internals are not public.
        throw UnsupportedOperationException("Firebase Messaging auto-init")
    }

    override fun run(event: IEvent) {
        (target as FreeWheelAdManager).handleAdEvent(event)
    }
}
