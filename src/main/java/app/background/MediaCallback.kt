/*
 * Adapts a pair of objects, first and second, to several callback interfaces, and each override
 * casts both to the types it needs. The overrides chain an asynchronous call after a state check,
 * hand a request and a single emitter to a request kit, send a bundle to a remote callback, remove
 * a queue item by media ID, and start background work at most once, guarded by a static flag and
 * keyed by an app ID.
 */
package app.background

import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaDescriptionCompat
import android.text.TextUtils
import it.mediaset.lab.ovp.kit.OvpRequest
import it.mediaset.lab.ovp.kit.RTILabOVPKit

class MediaCallback(val first: Any?, val second: Any?) :
    r1_2.c_2, d4_2.g_2, l5_2.e_2, b9.g_2.a_2, m9.d0_2.a_2, io.reactivex.d0_2<Any?> {
    override fun c(
        opState: q3_2,
        userCxn: k3_2.f_2,
        errCode: Int,
    ): Any? {
        val controllerRes = first as l5_2.e_2
        val callback = second as l5_2.d_2
        // When opState.m() is true, a result built by ud.i_2.c from x5_2(-100) is returned and
        // controllerRes is never called.
        return if (opState.m()) ud.i_2.c(x5_2(-100))
        else g3.j0_2.g0(controllerRes.c(opState, userCxn, errCode) as ud.m_2<*>, c2_2(opState, userCxn, callback))
    }

    override fun d(emitter: io.reactivex.internal.operators.single.b_2.a_2<Any?>) {
        RTILabOVPKit.handleRequest(first as RTILabOVPKit, second as OvpRequest, emitter)
    }

    @Throws(RemoteException::class)
    override fun e(callback: o_2, status: Int) {
        val conf = first as r1_2
        val command = second as d3.d0_2
        val bundle: Bundle = command.a(true)
        callback.b1(conf.c, status, bundle)
    }

    override fun f(userCxn: k3_2.f_2) {
        val stub = first as d4_2
        val description = second as MediaDescriptionCompat
        val mediaId = description.a
        if (TextUtils.isEmpty(mediaId)) {
            g3.p_2.g("onRemoveQueueItem(): Media ID shouldn't be null")
        } else {
            val player = stub.g.s
            // Without K0(17) the timeline is not scanned and the fallback message is logged.
            if (player.K0(17)) {
                val timeline = player.s0()
                val item = d3.e1_2.d_2()
                // Windows are scanned from index 0, and K is called only on the first one whose
                // media ID matches, so later duplicates are left.
                for (i in 0 until timeline.v()) {
                    if (TextUtils.equals(timeline.s(i, item).c.a, mediaId)) {
                        player.K(i)
                        return
                    }
                }
                return
            }
            g3.p_2.g("Can't remove item by id without availabe COMMAND_GET_TIMELINE")
        }
    }

    override fun a() {
        val settings = first as m9.r_2?
        val appId = second as String
        if (!r9.a_2.b(b9.b_2::class.java)) {
            try {
                var enabled = false
                val fetched = settings != null && settings.h
                if (!r9.a_2.b(x8.p0_2::class.java)) {
                    try {
                        x8.p0_2.a.d()
                        enabled = x8.p0_2.g.a()
                    } catch (e: Throwable) {
                        r9.a_2.a(x8.p0_2::class.java, e)
                    }
                }
                // Work is queued only when settings reports h and x8.p0_2.g.a() returned true; a
                // null settings counts as false.
                if (fetched && enabled) {
                    val logger = b9.b_2.a
                    if (!r9.a_2.b(logger)) {
                        try {
                            // The static flag is set before the task is queued, so later calls
                            // skip it even if that execution fails.
                            if (!b9.b_2.h) {
                                b9.b_2.h = true
                                x8.v_2.c().execute(a2_2(2, appId))
                            }
                        } catch (e: Throwable) {
                            r9.a_2.a(logger, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                r9.a_2.a(b9.b_2::class.java, e)
            }
        }
    }
}
