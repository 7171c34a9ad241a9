/*
 * Interface only; it adds a settings property and a reset call to the two hosts it extends.
 */
package app.sdk

import app.lifecycle.ResourceHolder

/**
 * A tracker facade's hold on the SDK: the tracker of its API calls and the callbacks waiting for the
 * components (from the two hosts it extends), and the resource holder its calls signal.
 */
internal interface ComponentHost : CallbackHost, TrackingHost {
    val settings: ResourceHolder

    fun reset()
}
