/*
 * Interface of three accessors only; how each value is built or shared is up to the implementing
 * class.
 */
package app.sdk

import app.debug.DebugActionSource
import app.lifecycle.ResourceHolder

/**
 * What a facade of the SDK reaches through it: the tracker of its API calls, the debug log and the
 * resource holder that its calls signal.
 */
internal interface SdkHost {
    fun trackerDelegate(): TrackerDelegate

    fun debugActionSource(): DebugActionSource

    fun resourceHolder(): ResourceHolder
}
