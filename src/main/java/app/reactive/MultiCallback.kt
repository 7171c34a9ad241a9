package app.reactive

import android.os.Bundle
import com.solraren.android.sdk.b1_2
import com.solraren.android.sdk.x4_2
import d3.w0_2
import flow.BaseFlowDialogLauncher
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import it.obvara.tg5.activity.VodActivity
import it.mediaset.lab.player.kit.FreeWheelAdManager
import it.mediaset.lab.player.kit.PlaybackInfoCache
import it.mediaset.lab.player.kit.PlayerController
import it.mediaset.lab.player.kit.ProgramPlayRequest
import od.Task
import overlay.RemovalReason
import p5.b2_2
import p5.n5_2
import p5.r1_2
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * Shared callback whose behaviour is selected by [kind] and applied to the bound [target].
 */
class MultiCallback(private val kind: Int, private val target: Any) :
    Consumer<Any>,
    g3.o_2.a_2<Any>,
    r1_2.c_2,
    b1_2.b_2,
    ve.a_2,
    od.a_2<Any, Any>,
    oa.g_2<Any, Any>,
    IEventListener,
    Predicate<Any> {

    override fun a() {
        (target as x4_2).a()
    }

    /**
     * kind selects the behaviour; target must be the type each branch casts to, or a
     * ClassCastException is thrown.
     */
    override fun accept(o: Any) {
        when (kind) {
            0 -> {
                // Shows the error dialog before resetting the player.
                val activity = target as VodActivity
                activity.showErrorDialog()
                activity.resetPlayer()
            }
            // Reads the message and discards it, so this kind does nothing visible.
            1 -> (o as Throwable).message
            2 -> (target as PlaybackInfoCache).subscription = o as ProgramPlayRequest
            3 -> (target as PlayerController).skinView.remove(RemovalReason.REMOVED_BY_PLAY)
            4 -> Unit
            else -> {
                val launcher = target as BaseFlowDialogLauncher
                val supportFragmentManager = launcher.activity.supportFragmentManager
                launcher.dialog.show(supportFragmentManager, "baseFlowDialogFragment")
            }
        }
    }

    override fun apply(o: Any): Any {
        val value = o as cg.v_2
        return cg.w_2.b.a(value).toByteArray(qn.a_2.b)
    }

    /**
     * Returns true when the task result was taken and its file delete attempted, whether or not
     * the delete succeeded; false otherwise.
     */
    override fun b(task: Task<Any>): Any {
        val deleted: Boolean
        if (task.n()) {
            val report = task.j() as xe.f0_2
            report.c()
            val file = report.b()
            if (file.delete()) {
                file.path
            } else {
                file.path
            }
            deleted = true
        } else {
            task.i()
            deleted = false
        }
        return deleted
    }

    override fun e(binder: p5.o_2, seq: Int) {
        binder.E3((target as r1_2).c, seq)
    }

    /**
     * Kind 0 and kind 2 use their own targets; any other kind reads r and s from a b2_2.d_2
     * target.
     */
    override fun invoke(o: Any) {
        when (kind) {
            0 -> (o as w0_2.c_2).H(target as d3.f_2)
            2 -> (o as w0_2.c_2).Q((target as n5_2).g)
            else -> {
                val info = (target as b2_2.d_2).a
                (o as w0_2.c_2).c0(info.r, info.s)
            }
        }
    }

    override fun run(event: IEvent) {
        (target as FreeWheelAdManager).handleAdEvent(event)
    }

    /**
     * True when the entry's key class is the target class or a subclass of it.
     */
    override fun test(o: Any): Boolean {
        return (target as Class<*>).isAssignableFrom((o as Map.Entry<*, *>).key as Class<*>)
    }

    override fun a(bundle: Bundle) {
        (target as te.a_2).a.a(bundle)
    }
}
