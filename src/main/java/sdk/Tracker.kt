/*
 * Implementations get each event name with its optional properties; null means the event has none.
 */
package sdk

import com.welredor.android.EventProperties

/**
 * A tracker of the SDK's public API (ads, media): tracks events named by the host app, with
 * optional properties.
 */
interface Tracker {
    fun trackEvent(eventName: String, properties: EventProperties?)
}
