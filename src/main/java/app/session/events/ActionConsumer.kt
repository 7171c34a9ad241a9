package app.session.events

import app.permission.BluetoothPermissionRequester
import app.player.controls.OverlayAction
import app.player.controls.RestartSkinView
import app.player.controls.RestartSkinView as PlayerControls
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
                val controls = target as PlayerControls
                val action = it as OverlayAction
                // Showing resets the overlay before enabling controls; backToLive is enabled only
                // in fullscreen on non-live content.
                if (action == OverlayAction.SHOW) {
                    controls.resetOverlay()
                    controls.updateControls(6, true, false)
                    controls.setActionEnabled("backToLive", controls.fullscreen && !controls.isLive)
                } else {
                    controls.updateControls(6, false, false)
                    controls.setActionEnabled("backToLive", controls.fullscreen && !controls.isLive)
                    controls.updateLiveState()
                    val fullscreen = controls.fullscreen
                    // Fullscreen is reapplied only when it differs from the previous value.
                    if (fullscreen != controls.previousFullscreen) {
                        controls.setFullscreen(fullscreen)
                    }
                    val disposable = controls.backToLiveDisposable
                    // Clears the reference after disposing so a later hide does not dispose it
                    // twice.
                    if (disposable != null) {
                        disposable.dispose()
                        controls.backToLiveDisposable = null
                    }
                }
            }
            else -> (target as BluetoothPermissionRequester).host.dismiss()
        }
    }
}

// The names the restart controls are read by here, joined to RestartSkinView's: resetOverlay is
// onReset, updateControls shows or hides a control group, setActionEnabled a tagged control;
// isLive is true while the tooltip blocks auto-hide, previousFullscreen the last applied
// fullscreen flag and backToLiveDisposable the tooltip's countdown subscription.
private fun RestartSkinView.resetOverlay() = onReset()
private fun RestartSkinView.updateControls(group: Int, visible: Boolean, animate: Boolean) =
    setGroupVisible(group, visible, animate)
private fun RestartSkinView.setActionEnabled(tag: String, enabled: Boolean) = setTaggedVisible(tag, enabled)
private val RestartSkinView.isLive get() = isAutoHideBlocked()
private val RestartSkinView.previousFullscreen get() = restartVisible
private var RestartSkinView.backToLiveDisposable
    get() = countdownDisposable
    set(value) {
        countdownDisposable = value
    }
// Hiding the restart tooltip re-applies what the tooltip held back: setFullscreen skips the
// watch-later visibility while the tooltip shows, so it is brought in line with fullscreen here.
private fun RestartSkinView.updateLiveState() = updateWatchLaterVisibility()

// Dismissing the requester's host ends its permission prompts: the launcher registered with the
// activity is released, so no further answer comes out of the host.
private fun app.preflight.PermissionHost.dismiss() = permissionLauncher.unregister()
