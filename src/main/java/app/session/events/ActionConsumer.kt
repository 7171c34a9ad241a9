package app.session.events

import app.permission.BluetoothPermissionRequester
import app.player.controls.OverlayAction
import app.player.controls.RestartSkinView
import io.reactivex.functions.Consumer
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.player.kit.PlayerCommand

/**
 * kind selects the action and the type target and the received value are cast to; a mismatched
 * pair throws ClassCastException.
 */
internal class ActionConsumer(
    private val kind: Int,
    private val target: Any
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(it)
            }
            // Reads the error message without acting on it, as kinds 2 and 3 do.
            1 -> (it as Throwable).message
            2 -> (it as Throwable).message
            3 -> {}
            4 -> (target as PlayerView).navigate(PlayerCommand.PlayerAction.BINGE)
            5 -> {
                val controls = target as RestartSkinView
                val action = it as OverlayAction
                // Showing resets the overlay before enabling controls; backToLive is enabled only
                // in fullscreen on non-live content.
                if (action == OverlayAction.SHOW) {
                    controls.onReset()
                    controls.setGroupVisible(6, true, false)
                    controls.setTaggedVisible("backToLive", controls.fullscreen && !controls.isAutoHideBlocked())
                } else {
                    controls.setGroupVisible(6, false, false)
                    controls.setTaggedVisible("backToLive", controls.fullscreen && !controls.isAutoHideBlocked())
                    controls.updateLiveState()
                    val fullscreen = controls.fullscreen
                    // Fullscreen is reapplied only when it differs from the previous value.
                    if (fullscreen != controls.restartVisible) {
                        controls.setFullscreen(fullscreen)
                    }
                    val disposable = controls.countdownDisposable
                    // Clears the reference after disposing so a later hide does not dispose it
                    // twice.
                    if (disposable != null) {
                        disposable.dispose()
                        controls.countdownDisposable = null
                    }
                }
            }
            else -> (target as BluetoothPermissionRequester).host.dismiss()
        }
    }
}
