/*
 * Rx Action: kind 0 releases a ResourceHolder's resource; any other kind calls
 * postErrorState(null, 1) on a PlayerView target.
 */
package app.lifecycle

import io.reactivex.functions.Action
import it.mediaset.lab.player.kit.PlayerView

class TaskRunnable(
    val kind: Int,
    val target: Any,
) : Action {
    override fun run() {
        when (kind) {
            0 -> (target as ResourceHolder).releaseCloseable()
            else -> (target as PlayerView).postErrorState(null, 1)
        }
    }
}
