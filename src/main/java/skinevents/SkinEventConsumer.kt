/*
 * Reacts to a stream of overlay events by closing the skin's binge when the card is removed.
 */
package skinevents

import app.player.controls.OverlayEvent
import io.reactivex.functions.Consumer
import it.mediaset.lab.player.kit.internal.skin.VodSkinView

/**
 * Follows the binge card's overlay events on the skin that hosts it (app.net.ActionConsumer
 * kind 6 subscribes kind 2 to all of them): once the card is removed the skin closes the binge
 * without publishing a state, which cancels its timer and ends the subscription, as
 * handlers.SkinEventConsumer does for the filtered events of the kit's binge step.
 */
class SkinEventConsumer(private val kind: Int, private val view: VodSkinView) : Consumer<OverlayEvent> {
    override fun accept(event: OverlayEvent) {
        // Only REMOVE acts. Any other event, such as the card being shown or updated, passes
        // without effect, and a second REMOVE would call closeBinge again.
        if (event == OverlayEvent.REMOVE) {
            view.closeBinge(null)
        }
    }
}
