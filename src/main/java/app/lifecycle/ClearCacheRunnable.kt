/*
 * Rx Action that releases the holder's resource under its lock, so the next lazy access creates a
 * new one.
 */
package app.lifecycle

import io.reactivex.functions.Action

class ClearCacheRunnable(
    val holder: ResourceHolder,
) : Action {
    override fun run() {
        holder.releaseCloseable()
    }
}
