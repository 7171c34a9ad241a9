/*
 * Adapts target to an RxJava mapping function, media listener events, a completable that clears
 * persisted analytics data, and orientation callbacks. In apply and invoke, kind chooses the
 * branch; the other overrides ignore it and use target directly.
 */
package app.background

import androidx.media3.common.util.ListenerSet
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import it.obvara.tg5.activity.VodActivity
import it.mediaset.lab.analytics.kit.WelredorTracker as AnalyticsSession
import it.mediaset.lab.analytics.kit.CompletionAction as ClearDataCallback
import it.mediaset.lab.analytics.kit.ErrorHandler as ClearDataErrorCallback
import it.mediaset.lab.player.kit.RTILabPlayerKit
import orientation.OrientationListener
import app.reactive.ToolbarIconUpdater as FullscreenTask
import player3.FullscreenHelper

// The item type these function adapters pass on is in no file; it is kept untyped.
private typealias ResultItem = Any

open class SwitchCallback(val kind: Int, val target: Any?) :
    ListenerSet.Event<Any?>, OrientationListener, CompletableOnSubscribe, Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return when (kind) {
            // Kinds 0 to 4 invoke a stored lambda on t; any other kind loads an item by the string
            // t through the player kit.
            0 -> (target as (Any?) -> Boolean)(t)
            1, 2, 4 -> (target as (Any?) -> ResultItem)(t)
            3 -> (target as (Any?) -> ObservableSource<*>)(t)
            else -> RTILabPlayerKit.loadById(target as RTILabPlayerKit, t as String?)
        }
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> {
                val command = target as androidx.media3.common.Player.Commands
                (listener as androidx.media3.common.Player.Listener).onAvailableCommandsChanged(command)
            }
            else -> {
                // Was media3-session's own listener notification over its package-private PlayerInfo.
                throw UnsupportedOperationException()
            }
        }
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val session = target as AnalyticsSession
        // Nothing is emitted here; the session and emitter are handed to both callback objects.
        session.analyticsClient.clearPersistentData(
            ClearDataCallback(session, emitter),
            ClearDataErrorCallback(session, emitter)
        )
    }

    override fun onOrientationChanged(orientation: Int) {
        val activity = target as VodActivity
        // Orientation 2 switches to landscape only once, because the isLandscape check makes
        // repeated events do nothing; every other value restores portrait.
        if (orientation == 2) {
            if (!activity.isLandscape) {
                activity.isLandscape = true
                val lm = activity.orientationDetector
                // The detector is stopped before the view mode changes, and the fullscreen task is
                // posted to the container so it runs later from the view's message queue.
                if (lm != null) lm.stop()
                activity.playerView.setViewMode(13)
                activity.playerContainer.post(FullscreenTask(activity, false))
            }
        } else activity.restorePortrait()
    }
}

/** The VodActivity's orientation detector is the FullscreenHelper it builds for each player view. */
private val VodActivity.orientationDetector: FullscreenHelper?
    get() = fullscreenHelper

/** The analytics client of a WelredorTracker session is its Welredor instance. */
private val AnalyticsSession.analyticsClient: com.welredor.android.Welredor
    get() = welredor
