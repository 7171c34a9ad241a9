/*
 * Internal contract through which callers hand each tracked event name and its properties to an
 * implementation.
 */
package api

import com.welredor.android.EventProperties

/**
 * Takes the events the host app tracks by name, each with its properties.
 */
internal interface EventSink {
    fun trackEvent(name: String, properties: EventProperties)
}
