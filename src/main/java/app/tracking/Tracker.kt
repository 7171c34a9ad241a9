/*
 * Minimal contract for logging a named event with optional properties.
 */
package app.tracking

import com.welredor.android.EventProperties

interface Tracker {

    fun logEvent(eventName: String, properties: EventProperties?)
}
