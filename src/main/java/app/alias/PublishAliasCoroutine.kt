/*
 * Records a successful publish of one alias identity on the debug action recorder, with its
 * identity, tag and priority.
 */
package app.alias

import app.debug.PublishSuccess
import com.welredor.android.identify.api.model.AliasIdentity

internal suspend fun publishAliasCoroutine(
    publisher: AliasPublisher,
    identity: AliasIdentity
) {
    publisher.debugActionRecorder.publishIdentity(
        identity.identity,
        identity.tag,
        identity.priority,
        PublishSuccess
    )
}
