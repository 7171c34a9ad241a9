package app.background

import io.reactivex.functions.Function

/**
 * kind chooses the function type target is cast to in apply, and the listener method used in
 * invoke.
 */
class SwitchCallback(val kind: Int, val target: Any?) : Function<Any, Any?> {

    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> (target as (Any?) -> Boolean)(t)
            1, 2, 3, 4 -> (target as (Any?) -> Any?)(t)
            // Was an older player kit's load-by-id step; RTILabPlayerKit has no loadById.
            else -> throw UnsupportedOperationException()
        }
    }

    fun invoke(listener: Any?) {
        // Was media3's own listener events over its package-private player state.
        throw UnsupportedOperationException()
    }

    fun a(emitter: Any?) {
        // Was the analytics kit's clear-data step over an analytics session that is in no file.
        throw UnsupportedOperationException()
    }

    fun onOrientationChanged(orientation: Int) {
        // What the library steps of this method did:
        // Every orientation value except 2 restores portrait.
        // isLandscape stops repeated callbacks from entering fullscreen twice. The detector is
        // also stopped once landscape is set.
        // Was an older fullscreen step of VodActivity (orientation detector, FullscreenTask), which
        // now goes fullscreen through player3.FullscreenHelper.
        throw UnsupportedOperationException()
    }
}
