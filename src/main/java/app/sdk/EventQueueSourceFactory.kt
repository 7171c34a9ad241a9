/*
 * Each invoke wraps the SDK's provider in a new ConfigView, so every sender it makes forwards to
 * that same provider.
 */
package app.sdk

import app.tracking.EventSender

/**
 * The SDK's event queue (Sdk.eventQueueSource): one sender for every event tracked through the
 * SDK, which hands each to the components' event tracker or queues it until startup has published
 * them.
 */
internal class EventQueueSourceFactory(private val sdk: Sdk) : () -> EventSender {
    override fun invoke(): EventSender = ConfigView(sdk.sdkProvider)
}
