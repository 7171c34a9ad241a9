package app.background

import data.ResultItem
import io.reactivex.functions.Function
import it.obvara.tg5.activity.VodActivity
import it.mediaset.lab.analytics.kit.AnalyticsSession
import it.mediaset.lab.analytics.kit.ClearDataCallback
import it.mediaset.lab.analytics.kit.ClearDataErrorCallback
import it.mediaset.lab.player.kit.RTILabPlayerKit
import orientation.OrientationListener
import vod.FullscreenTask

/**
 * kind chooses the function type target is cast to in apply, and the listener method used in
 * invoke.
 */
class SwitchCallback(val kind: Int, val target: Any?) :
    g3.o_2.a_2<Any?>, OrientationListener, io.reactivex.e_2, Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> (target as (Any?) -> Boolean)(t)
            1, 2, 4 -> (target as (Any?) -> ResultItem)(t)
            3 -> (target as (Any?) -> io.reactivex.w_2<*>)(t)
            else -> RTILabPlayerKit.loadById(target as RTILabPlayerKit, t as String?)
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            0 -> {
                val command = target as d3.f_2
                (listener as d3.w0_2.c_2).H(command)
            }
            else -> {
                val info = target as n5_2
                (listener as d3.w0_2.c_2).V(info.y)
            }
        }
    }

    override fun a(emitter: io.reactivex.internal.operators.completable.b_2.a_2) {
        val session = target as AnalyticsSession
        session.analyticsClient.clearPersistentData(
            ClearDataCallback(session, emitter),
            ClearDataErrorCallback(session, emitter)
        )
    }

    override fun onOrientationChanged(orientation: Int) {
        val activity = target as VodActivity
        // Every orientation value except 2 restores portrait.
        if (orientation == 2) {
            // isLandscape stops repeated callbacks from entering fullscreen twice. The detector is
            // also stopped once landscape is set.
            if (!activity.isLandscape) {
                activity.isLandscape = true
                val lm = activity.orientationDetector
                if (lm != null) lm.stop()
                activity.playerView.setViewMode(13)
                activity.playerContainer.post(FullscreenTask(activity, false))
            }
        } else activity.restorePortrait()
    }
}
