package app.sdk

import app.lifecycle.ResourceHolder

class SdkSessionFacade(sdk: Sdk) : TrackingHost, CallbackHost, SdkHost {

    private val player: ResourceHolder = sdk.resourceHolder
    private val recorder: DebugActionSource = sdk.debugActionSource
    /**
     * trackerDelegate() is called once here and the result is cached for every later call.
     */
    private val delegate: TrackerDelegate = sdk.trackerDelegate()

    override fun trackerDelegate(): TrackerDelegate = delegate

    override fun debugActionSource(): DebugActionSource = recorder

    override fun resourceHolder(): ResourceHolder = player
}
