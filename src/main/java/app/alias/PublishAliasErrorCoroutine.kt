/*
 * Records a failed publish of one alias identity on the debug recorder, with the error message and
 * optional HTTP code; a null message is recorded as an empty string.
 */
package app.alias

import app.debug.PublishFailure
import com.welredor.android.identify.api.model.AliasIdentity

internal suspend fun publishAliasErrorCoroutine(
    publisher: AliasPublisher,
    identity: AliasIdentity,
    httpCode: Int?,
    error: Throwable
) {
    publisher.debugActionRecorder.publishIdentity(
        identity.identity,
        identity.tag,
        identity.priority,
        PublishFailure(
            error.message ?: "",
            httpCode
        )
    )
}
