package app.alias

import app.concurrent.TaskScope
import app.db.AliasDao
import app.debug.DebugActionSource
import app.logging.Logger2
import app.net.ReactiveRetryOps
import app.tasks.DefaultTaskScope
import com.welredor.android.identify.api.IdentifyApi

/**
 * Shared dependencies for the identify and publish helpers, which read these fields directly.
 */
internal class AliasPublisher(
    internal val api: IdentifyApi,
    internal val dao: AliasDao,
    internal val userIdStorage: UserIdStorage,
    internal val networkErrorHandler: ReactiveRetryOps,
    internal val logger: Logger2,
    internal val debugActionRecorder: DebugActionSource,
    scope: DefaultTaskScope,
) {
    internal val scope: TaskScope = scope
}
