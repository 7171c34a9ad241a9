package app.sdk

import network.NetworkRetryHandler

class SegmentRepoFactory(private val sdk: Sdk) : () -> NetworkRetryHandler {
    /**
     * A new handler is built on each call, using a fresh networkConnectivity() value.
     */
    override fun invoke(): NetworkRetryHandler =
        NetworkRetryHandler(sdk.sessionIdProvider, sdk.networkConnectivityProvider)
}
