/*
 * Tracks one video view. Construction builds a MediaTrackerImpl session from the owner's
 * dispatcher, event store and a new TrackerSession. It then makes that session the owner's current
 * tracker after stopping any previous one, logs a Videoview event and signals the owner's settings
 * to resume. trackEvent and stop wrap their work in API-call metrics and pass it to the owner
 * through addCallback.
 */
package app.sdk

import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker
import com.welredor.android.MediaTrackerImpl
import java.util.UUID
import metrics.ApiCallType

internal class VideoTracker(
    private val owner: VideoSdkHost,
    callback: MediaTracker.Callback,
    eventProperties: EventProperties?,
    creationTs: Long,
    properties: EventProperties?,
) : MediaTracker {

    /**
     * A random id made once per instance; it is given to the session and shown in log messages.
     */
    val trackerId: String = UUID.randomUUID().toString()

    val session: MediaTrackerImpl

    init {
        val dispatcher = owner.actionDispatcher
        val metrics = owner.eventStore
        val context = owner.trackerImpl
        val config = TrackerSession(host = context)

        session = owner.provider.let { segments ->
            CurrentTimeSupplier2.let { timestamp ->
                MediaTrackerImpl(
                    trackerId = trackerId,
                    dispatcher = dispatcher,
                    store = metrics,
                    callback = callback,
                    context = config,
                    provider = segments,
                    properties = eventProperties,
                    creationTs = creationTs,
                    currentTs = timestamp,
                )
            }
        }.also { tracker ->
            synchronized(owner) {
                // Stopping the old tracker, posting the warning and installing the new one all
                // happen under the owner's lock, so other code that locks the owner sees a single
                // swap. The warning is posted only when a previous tracker existed.
                owner.currentTracker?.stop()

                if (owner.currentTracker != null) {
                    owner.eventDispatcher.postWarning(null, TrackerStoppedMessage)
                }

                owner.currentTracker = tracker
            }
        }.also {
            EventProperties.merge(null, properties).let { payload ->
                owner.eventDispatcher.postT(null, VideoEventLogMessage(trackerId, "Videoview", payload))
            }

            owner.settings.signalResume()
        }
    }

    override fun trackEvent(name: String, properties: EventProperties?) {
        owner.getTrackerApiCall().trackApiCall(ApiCallType.TRACK_EVENT_MEDIA_TRACKER) {
            val quality = PageEventDispatcher(this@VideoTracker, name, properties)
            owner.addCallback(quality)
        }
    }

    override fun stop() {
        owner.getTrackerApiCall().trackApiCall(ApiCallType.STOP_MEDIA_TRACKER) {
            owner.eventDispatcher.postT(null, VideoStoppedMessage(this@VideoTracker))
            owner.addCallback(StopTrackerAction(owner, this@VideoTracker))
        }
    }
}
