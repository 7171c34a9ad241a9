package app.reactive

import android.os.Bundle
import androidx.media3.common.util.ListenerSet
import app.player.controls.BingeState
import com.solraren.android.sdk.SdkContext
import flow.BaseFlowDialogLauncher
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import it.obvara.tg5.activity.VodActivity
import it.mediaset.lab.player.kit.FreeWheelAdManager
import it.mediaset.lab.player.kit.PlaybackInfoCache
import it.mediaset.lab.player.kit.PlayerController
import it.mediaset.lab.player.kit.ProgramPlayRequest
import od.Task
import od.i
import od.j
import od.n
import tv.freewheel.ad.interfaces.IEvent
import tv.freewheel.ad.interfaces.IEventListener

/**
 * Shared callback whose behaviour is selected by [kind] and applied to the bound [target].
 */
class MultiCallback(private val kind: Int, private val target: Any) :
    Consumer<Any>,
    ListenerSet.Event<Any>,
    IEventListener,
    Predicate<Any> {

    fun a() {
        (target as SdkContext).refresh()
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
            3 -> (target as PlayerController).vodControl.closeBinge(BingeState.REMOVED_BY_PLAY)
            4 -> Unit
            else -> {
                val launcher = target as BaseFlowDialogLauncher
                val supportFragmentManager = launcher.activity.supportFragmentManager
                launcher.dialog.show(supportFragmentManager, "baseFlowDialogFragment")
            }
        }
    }

    // A datatransport Transformer step over renamed internals (cg.*): it encodes an event to JSON
    // and returns its UTF-8 bytes, as Firebase Sessions' event logger does. Firebase Sessions is
    // not in the build and nothing hands this class to a transport; no public equivalent.
    fun apply(o: Any): Any = throw UnsupportedOperationException()

    /**
     * Returns true when the task result was taken and its file delete attempted, whether or not
     * the delete succeeded; false otherwise.
     */
    fun b(task: Task<Any>): Any {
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

    // media3-session's package-private binder call (IMediaSession); no public equivalent.
    fun e(binder: Any, seq: Int): Unit = throw UnsupportedOperationException()

    // Reads media3-session's package-private player and session info; no public equivalent.
    override fun invoke(o: Any): Unit = throw UnsupportedOperationException()

    override fun run(event: IEvent) {
        (target as FreeWheelAdManager).handleAdEvent(event)
    }

    /**
     * True when the entry's key class is the target class or a subclass of it.
     */
    override fun test(o: Any): Boolean {
        return (target as Class<*>).isAssignableFrom((o as Map.Entry<*, *>).key as Class<*>)
    }

    // Crashlytics' internal analytics-event receiver (not served); no public equivalent.
    fun a(bundle: Bundle): Unit = throw UnsupportedOperationException()
}
