/*
 * Host facade that reads the Sdk's resource holder, debug action source, tracker delegate and SDK
 * provider once, at construction, so later changes on the Sdk are not seen here. trackerDelegate
 * and getTracker return the same instance. addCallback passes its SdkComponents block to
 * whenReady.
 */
package app.sdk

import app.debug.DebugActionSource
import app.lifecycle.ResourceHolder

internal class SdkSessionFacade(sdk: Sdk) : TrackingHost, CallbackHost, SdkHost {

    private val player: ResourceHolder = sdk.resourceHolder
    private val recorder: DebugActionSource = sdk.debugActionSource
    private val delegate: TrackerDelegate = sdk.trackerDelegate()

    override fun trackerDelegate(): TrackerDelegate = delegate

    override fun debugActionSource(): DebugActionSource = recorder

    override fun resourceHolder(): ResourceHolder = player

    // The callbacks waiting for the components, and this facade's API-call tracker.
    private val callbacks: SdkProvider = sdk.sdkProvider

    override fun getCallbackList(): SdkProvider = callbacks

    override fun addCallback(block: (SdkComponents) -> Unit) = whenReady(block)

    override fun getTracker(): TrackerDelegate = delegate
}
