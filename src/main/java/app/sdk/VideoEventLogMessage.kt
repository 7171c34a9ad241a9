/*
 * Lazily formats a tracked video event's id, name and properties as multi-line text, with
 * trimMargin removing the indentation up to each margin bar.
 */
package app.sdk

import com.welredor.android.EventProperties

internal class VideoEventLogMessage(
    private val videoId: String,
    private val name: String,
    private val properties: EventProperties?,
) : Function0<Any> {

    override fun invoke(): Any {
        return """Video event tracked (id: $videoId)
                           |name: $name
                           |${if (properties != null) ("properties: $properties") else null}
                    """.trimMargin()
    }
}
