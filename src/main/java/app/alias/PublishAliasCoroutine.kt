package app.alias

import com.welredor.android.identify.api.model.AliasIdentity

/**
 * Records a successful publish of one identity after identify returns.
 */
internal suspend fun publishAliasCoroutine(
    publisher: AliasPublisher,
    identity: AliasIdentity
) {
    publisher.debugActionRecorder.recordPublish(
        identity.a,
        identity.b,
        identity.c,
        androidx.compose.ui.platform.x_2.g
    )
}
