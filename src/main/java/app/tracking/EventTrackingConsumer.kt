/*
 * An RxJava Consumer that, for each item it receives, passes the tracker's logger a
 * TrackedEventMessage built from the event name, the optional properties and that item, with null
 * as the first argument.
 */
package app.tracking

import com.welredor.android.EventProperties
import com.welredor.android.EventTrackerImpl
import com.welredor.android.TrackedEventMessage
import io.reactivex.functions.Consumer

internal class EventTrackingConsumer(
    private val tracker: EventTrackerImpl,
    private val name: String,
    private val properties: EventProperties?
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        tracker.logger.log(null, TrackedEventMessage(name, properties, t))
    }
}
