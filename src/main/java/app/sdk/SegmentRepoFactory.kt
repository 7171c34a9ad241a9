package app.sdk

import app.context.SegmentStore

class SegmentRepoFactory(private val sdk: Sdk) : () -> SegmentStore {
    /**
     * A new store is built on each call; it logs through the SDK's logger.
     */
    override fun invoke(): SegmentStore =
        SegmentStore(sdk.loggerImpl)
}

/** The client context store's factory under the name the SDK's client info source (Sdk.clientInfoSource) is built with. */
typealias ClientInfoSourceFactory = SegmentRepoFactory
