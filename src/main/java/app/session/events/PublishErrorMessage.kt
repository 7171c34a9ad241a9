/*
 * Builds the log text for a failed event publish. It names the event, then puts the request id and
 * each field of the error body on its own line.
 */
package app.session.events

import app.cache.event.EventEntity
import com.welredor.android.common.model.RequestError

@Suppress("UNCHECKED_CAST")
internal class PublishErrorMessage(private val event: EventEntity, private val error: RequestError) : () -> String {
    override fun invoke(): String {
        val (requestId, body) = error
        // trimIndent removes the blank first and last lines and the shared indentation.
        return "Error publishing event with name \"${event.name}\":\n" + """
                RequestId: $requestId
                Code: ${body.code}
                Status: ${body.status}
                Message: ${body.message}
                Docs: ${body.docs}
                Cause: ${body.cause}
        """.trimIndent()
    }
}
