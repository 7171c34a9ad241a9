package app.media.bridge

import android.database.Cursor

import g3.o_2

import io.reactivex.functions.Predicate

import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.player.kit.AdEventHandler

import app.background.k3_2
import app.background.l5_2
import app.background.m2_2
import app.background.q3_2
import app.background.y2_2

import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * `kind` is read only in invoke. The other methods cast `target` directly, so each instance serves
 * only the interface that matches its target.
 */
class EventCallback(@JvmField val kind: Int, @JvmField val target: Any?) : o_2.a_2<Any?>, k3.g_2.a_2, g3.g_2<Any?>,
    q3_2.e_2, l5_2.e_2, ya.q_2.a_2<Any?, Any?>, pf.a_2.a_3<Any?>, Predicate<Any?>, tl.c_2, IEventListener {
    override fun a(provider: pf.b_2<Any?>) {
        val component = target as ue.d_2
        (provider.get() as ag.a_2).a(component)
    }

    override fun accept(o: Any?) {
        val session = target as p5.r1_2
        val callback = o as p5.t_2.c_2
        // V0 runs on the session before the callback's `e` is called.
        session.V0()
        callback.e()
    }

    override fun apply(o: Any?): Any? {
        val store = target as ya.q_2
        val cursor = o as Cursor
        // Every remaining row goes to store.l with MESSAGE_TOO_OLD, taking an int id from column 0
        // and a body from column 1. The function always returns null.
        while (cursor.moveToNext()) {
            val id = cursor.getInt(0)
            val messageBody = cursor.getString(1)
            store.l(id, ua.c_2.b_2.MESSAGE_TOO_OLD, messageBody)
        }
        return null
    }

    override fun b(state: Int) {
        val activity = target as StreamingActivtiy
        // Only state 2 calls onActive. Every other value calls onInactive.
        if (state == 2) {
            activity.onActive()
        } else {
            activity.onInactive()
        }
    }

    override fun c(session: q3_2, controller: k3_2.f_2, index: Int): Any? {
        val params = target as m2_2
        val impl = session as y2_2
        return impl.C(controller, params)
    }

    override fun g(command: k3_2.e_2, index: Int) {
        // Nothing to run for this command.
    }

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val metadata = target as d3.m0_2
                (o as d3.w0_2.c_2).k(metadata)
            }
            else -> {
                val value = target as d3.s0_2
                (o as d3.w0_2.c_2).k0(value)
            }
        }
    }

    override fun run(event: IEvent) {
        (target as AdEventHandler).onAdEvent(event)
    }

    override fun test(o: Any?): Boolean {
        val predicate = target as (Any?) -> Any?
        return predicate.invoke(o) as Boolean
    }
}
