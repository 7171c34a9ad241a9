/*
 * Builds a VideoTracker on each call. It starts from a builder over the given properties, or an
 * empty builder when they are null, and adds a formatted local_time entry.
 */
package app.sdk

import com.welredor.android.EventProperties

class PageContextFactory(
    private val timestamp: Long,
    private val properties: EventProperties?,
    private val eventBuilder: com.welredor.android.g_2.a_2,
    private val sessionInfo: VideoSdkHost,
) : () -> VideoTracker {
    override fun invoke(): VideoTracker {
        val builder = properties?.toBuilder() ?: EventProperties.Builder()
        val now = eq.s_2.K(eq.p_2.z())
        val timeStr = EventProperties.LOCAL_TIME_DATE_FORMATTER.a(now)
        val eventProps = builder
            .with("local_time", timeStr)
            .build()
        
        // Both the enriched properties and the untouched original are handed over, together with
        // the construction timestamp.
        return VideoTracker(sessionInfo, eventBuilder, eventProps, timestamp, properties)
    }
}
