/*
 * Gathers several callback interfaces in one class and acts on an opaque target: RxJava Consumer,
 * Task success and continuation callbacks, IEventListener and two listener types. In accept and
 * invoke, the constructor's mode picks a branch, and each branch casts target, and the incoming
 * value, to the type that branch needs. The remaining overrides ignore mode and always cast target
 * to a single type. A mode and target that do not match throw ClassCastException at the first
 * cast. The branches range from calling a function to building an authorized request, parsing
 * "~"-separated stream metadata, applying a remote config result and requesting a messaging sync.
 */
package app.session

import android.util.Pair
import com.google.android.gms.internal.ads.de1
import com.google.firebase.messaging.FirebaseMessaging
import it.obvara.tg5.service.readlater.ReadLaterService
import it.mediaset.lab.core.player.PlayerService
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.player.kit.LiveFeedInfo
import it.mediaset.lab.sdk.model.RTILabUser
import java.util.HashMap
import od.Task
import org.json.JSONArray
import org.json.JSONException
import app.background.k3_2
import app.background.l5_2
import app.background.n5_2
import app.background.q3_2
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

class MultiActionHandler(val mode: Int, val target: Any) :
    io.reactivex.functions.Consumer<Any>, y3.g0_2.a_2<Any>, g3.o_2.a_2<Any>, l5_2.e_2, od.f_2<Any?>,
    od.a_2<Any?, Any?>, IEventListener {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        // Mode 0 calls target as a function, and modes 1 to 4 are handled below. Every other mode,
        // including negative ones, falls to else and forwards o to the target subject as
        // LiveFeedInfo.
        when (mode) {
            0 -> {
                (target as (Any?) -> Any?).invoke(o)
            }
            1 -> {
                val listener = target as nk.a_2.b
                val result = o as it.mediaset.lab.sdk.model.d_2
                val user: RTILabUser = result.c()
                val fragment = listener.`this$0`
                // When c on the listener's outer object is non-null it is passed in place of d.
                // The activity, the user taken from result.c() and p are passed the same way in
                // both branches.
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
                // The array needs at least two entries: index 0 goes to the request constructor
                // and index 1 becomes the bearer token. A shorter array throws
                // ArrayIndexOutOfBoundsException.
                val params = o as Array<String>
                val request = zk.a_2(params[0], d5.p_2(7, service), ai.j_2(6, service))
                // The h map is cleared before the put, so afterwards it holds only the
                // Authorization entry.
                request.h.clear()
                request.h.putAll(hashMapOf("Authorization" to "Bearer " + params[1]))
                request.setShouldCache(false)
                // The timeout is 10000 when de1.s(zk.e_2.c) is true and 30000 otherwise.
                val timeoutMs = if (de1.s(zk.e_2.c)) 10000 else 30000
                request.setRetryPolicy(j7.f_2(timeoutMs, 0))
                zk.e_2.a(request, "ReadLaterService")
            }
            3 -> {
                val playerService = target as PlayerService
                val pair = o as Pair<*, *>
                // dropLastWhile removes only trailing empty pieces. "Artist~Title~~" gives
                // ["Artist", "Title"], while empty pieces in the middle keep their positions.
                val splitArray =
                    (pair.second as String).split("~".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val metadata = HashMap<String, String>()
                // Each piece's index picks its key, and pieces past index 8 are ignored. A key
                // with no piece stays absent, so looking it up returns null.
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
                // artistName is null when the payload is empty, and trackTitle is null when it has
                // fewer than two pieces.
                val artistName = metadata["artistName"]
                val trackTitle = metadata["trackTitle"]

                playerService.a.f(artistName)
                playerService.a.e(trackTitle)
                // Both values are set on playerService.a before playerService.a() is called.
                playerService.a()
            }
            4 -> {
                RTILabLoginKit.j(target as RTILabLoginKit, o as b2.c_2)
            }
            else -> {
                (target as io.reactivex.subjects.a_2<LiveFeedInfo>).onNext(o as LiveFeedInfo)
            }
        }
    }

    /**
     * Returns true only when task.n() is true, and false without side effects otherwise. On
     * success, the cache client's c is reset and the storage file deleted, each under its own
     * object's monitor. If task.j() holds a container, its experiments and rollouts are then
     * applied.
     */
    override fun b(task: Task<Any?>): Any {
        val remoteConfig = target as xf.e_2
        if (task.n()) {
            val cacheClient = remoteConfig.c
            synchronized(cacheClient) {
                cacheClient.c = od.k_2.e(null)
            }
            val storageClient = cacheClient.b
            synchronized(storageClient) {
                storageClient.a.deleteFile(storageClient.b)
            }
            val container = task.j() as com.google.firebase.remoteconfig.internal.b_2?

            if (container != null) {
                val experiments: JSONArray = container.d
                val abTesting = remoteConfig.a
                if (abTesting != null) {
                    try {
                        // A JSONException or le.a_2 from this update is caught, so the rollout
                        // step below still runs.
                        abTesting.c(xf.e_2.b(experiments))
                    } catch (e: JSONException) {
                    } catch (e: le.a_2) {
                    }
                }
                val rolloutsHandler = remoteConfig.j
                try {
                    // If building the rollout state throws xf.g_2, no subscriber is notified.
                    // Otherwise each subscriber gets its own f4.q_2 task on executor c, all
                    // sharing the same rolloutsState.
                    val rolloutsState = rolloutsHandler.b.a(container)
                    for (subscriber in rolloutsHandler.d) {
                        rolloutsHandler.c.execute(f4.q_2(2, subscriber, rolloutsState))
                    }
                } catch (e: xf.g_2) {
                }
            }
            return true
        } else {
            return false
        }
    }

    override fun c(
        listStruct: q3_2,
        descriptor: k3_2.f_2,
        fromIndex: Int
    ): Any? {
        // Delegates to l5_2.v5 with target as the l5_2.e_2 callback, passing fromIndex both
        // directly and inside the m3.c0_2 wrapper.
        return l5_2.v5(listStruct, descriptor, fromIndex, target as l5_2.e_2, m3.c0_2(fromIndex, 2, descriptor))
    }

    override fun invoke(x: Any) {
        // Mode 1 reads A from an n5_2 target; every other mode calls T(4, …) with t from the info
        // target.
        when (mode) {
            1 -> {
                val param = target as n5_2
                (x as d3.w0_2.c_2).d0(param.A)
            }
            else -> {
                val info = target as p5.b2_2.d_2
                (x as d3.w0_2.c_2).T(4, info.a.t)
            }
        }
    }

    /**
     * The enabled flag is read under the autoInit monitor: the explicit setting c when present,
     * otherwise the value from the owner's a.h(). A sync is requested with subscriber.e(0L) only
     * when the flag is enabled, subscriber.h.a() is non-null and g, read under the subscriber's
     * monitor, is false.
     */
    override fun onSuccess(result: Any?) {
        val firebaseMessaging = target as FirebaseMessaging
        val subscriber = result as com.google.firebase.messaging.l0_2
        val autoInit = firebaseMessaging.f
        val isEnabled = synchronized(autoInit) {
            autoInit.a()
            val explicitSetting = autoInit.c
            if (explicitSetting != null) {
                explicitSetting.booleanValue()
            } else {
                autoInit.`this$0`.a.h()
            }
        }
        if (isEnabled && subscriber.h.a() != null) {
            val isSyncScheduled = synchronized(subscriber) {
                subscriber.g
            }
            if (!isSyncScheduled) {
                subscriber.e(0L)
            }
        }
    }

    /**
     * Each freewheel IEvent is passed unchanged to the target's c.
     */
    override fun run(event: IEvent) {
        (target as it.mediaset.lab.player.kit.c_2).c(event)
    }
}
