/*
 * Builds the log text for a tracked video ad only when the logger invokes it.
 */
package app.sdk

import com.welredor.android.EventProperties

internal class VideoAdLogMessage(
    private val videoAdId: String,
    private val eventName: String,
    private val properties: EventProperties?
) : Function0<String> {
    override fun invoke(): String {
        // trimMargin strips everything up to each leading |; when properties is null, the third
        // line reads the literal text null.
        return """Video ad event tracked (id: $videoAdId)
                           |name: $eventName
                           |${properties?.let { "properties: $properties" }}
                    """.trimMargin()
    }
}
