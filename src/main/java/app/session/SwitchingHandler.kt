/*
 * Packs many unrelated stream callbacks into one class. kind selects which callback runs, and
 * target holds what that callback acts on: either a Kotlin function or a concrete object such as a
 * player, login kit, segmentation provider or ad manager. Every branch casts target and the
 * incoming value to the types it expects, so a kind paired with the wrong target or value fails
 * with ClassCastException. The same kind number means different things in apply and accept.
 */
package app.session

import android.view.View
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import it.obvara.tg5.module.rtisdkconfig.view.menu.MenuManager
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.login.kit.internal.SegmentationProvider
import it.mediaset.lab.login.kit.model.RTILabSegmentation
import it.mediaset.lab.login.kit.model.RTILabUserWithInfo
import it.mediaset.lab.player.kit.CastException
import it.mediaset.lab.player.kit.ContinueWatchManager
import it.mediaset.lab.player.kit.FreeWheelAdManager
import it.mediaset.lab.player.kit.PlayerController
import it.mediaset.lab.player.kit.PlayerException
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.sdk.RxAllActivityLifecycle
import it.mediaset.lab.sdk.SdkComponent
import it.mediaset.lab.sdk.SdkConstants
import it.mediaset.lab.sdk.internal.SdkComponentImpl
import it.mediaset.lab.sdk.model.RTILabUser
import it.mediaset.lab.sdk.model.SdkResult
import app.reactive.DeepLinkActivity
import tv.freewheel.ad.interfaces.IConstants
import player.VideoPlayer

/**
 * Function and consumer whose behaviour is selected by [kind].
 */
class SwitchingHandler(
    val kind: Int,
    val target: Any
) : Function<Any, Any>, Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        // Kinds 0 to 3 invoke target and cast the result to a SingleSource, MaybeSource or Pair.
        // Any other kind ignores target, requires the input itself to be an SdkComponentImpl, and
        // returns its value().
        return when (kind) {
            0 -> (target as Function1<Any, *>).invoke(t) as io.reactivex.SingleSource<*>
            1 -> (target as Function1<Any, *>).invoke(t) as io.reactivex.MaybeSource<*>
            2 -> {
                val function = target as Function1<Any, *>
                val lookalikeData: LookalikeData = LookalikeData(emptyList())
                function.invoke(t) as io.reactivex.SingleSource<*>
            }
            3 -> (target as Function1<Any, *>).invoke(t) as Pair<*, *>
            else -> {
                val component = t as SdkComponent
                val keys: List<String> = SdkConstants.KEYS
                (component as SdkComponentImpl).value()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // Kind 0 only invokes target. Every other kind writes directly into the UI, player, login
        // or ad object held by target.
        when (kind) {
            0 -> (target as Function1<Any, *>).invoke(value)
            1 -> {
                val host = target as DeepLinkActivity
                val state = value as SdkResult
                val user: RTILabUser = state.user()
                val menuManager = host.menuManager
                // The menu's login layout is rebuilt for the result's user first, and the current
                // selection is reapplied afterwards on the rebuilt layout.
                menuManager.setupMenuLoginLayout(user)
                MenuManager.updateSelection(menuManager, menuManager.selectedItem)
            }
            2 -> {
                val view = target as VideoPlayer
                val show = value as Boolean
                // A player without a subtitle view is skipped. Hidden subtitles use INVISIBLE
                // rather than GONE, so the view keeps its layout space.
                if (view.playerView.subtitleView != null) {
                    view.playerView.subtitleView!!.visibility = if (show) View.VISIBLE else View.INVISIBLE
                }
            }
            3 -> {
                val kit = target as RTILabLoginKit
                val userWithInfo = value as RTILabUserWithInfo
                // The kit instance is passed explicitly to the static store helper.
                RTILabLoginKit.storeRefreshedUser(kit, userWithInfo)
            }
            4 -> {
                val segProvider = target as SegmentationProvider
                val segmentation = value as RTILabSegmentation
                // The provider instance is passed explicitly to the static store helper.
                SegmentationProvider.storeSegmentation(segProvider, segmentation)
            }
            5 -> {
                val manager = target as FreeWheelAdManager
                val message = value as RxAllActivityLifecycle.LifecycleState
                // lifecycle event ordinals mapped to the ad context's activity state
                when (message.ordinal) {
                    1 -> manager.adContext?.setActivityState(IConstants.ActivityState.STARTED)
                    2 -> manager.adContext?.setActivityState(IConstants.ActivityState.RESUMED)
                    3 -> manager.adContext?.setActivityState(IConstants.ActivityState.PAUSED)
                    4 -> manager.adContext?.setActivityState(IConstants.ActivityState.STOPPED)
                    8 -> manager.adContext?.setActivityState(IConstants.ActivityState.DESTROYED)
                }
            }
            6 -> {
                val manager = target as ContinueWatchManager
                val current = value as ContinueWatchManager.WatchData
                // Each emission clears cachedData, whatever the watch data holds.
                manager.cachedData = null
            }
            7 -> {
                val controller = target as PlayerController
                val muted = value as Boolean
                // The same mute flag goes to all seven controls in turn, so they agree after one
                // emission.
                controller.vodControl.setMuted(muted)
                controller.mSkinView.setMuted(muted)
                controller.mRestartControl.setMuted(muted)
                controller.mSurfacePreviewControl.setMuted(muted)
                controller.adControl.setMuted(muted)
                controller.preAdControl.setMuted(muted)
                controller.downloadControl.setMuted(muted)
            }
            else -> {
                val player = target as PlayerView
                val error = value as CastException
                PlayerView.sessionId
                // The cast error is emitted through the player as a PlayerException. It carries
                // code 12, the error as cause, the flag true and the adapter's current position
                // converted to Long.
                player.emitError(
                    PlayerException(
                        12,
                        error,
                        true,
                        player.playerAdapter.currentPosition.toLong()
                    )
                )
            }
        }
    }
}
