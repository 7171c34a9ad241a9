/*
 * Bundles the dependencies that the identify function and its success and failure handlers share:
 * API client, DAO, user id storage, retry operators, logger, debug recorder and coroutine scope.
 */
package app.alias

import app.db.AliasDao
import app.debug.DebugActionListener
import app.logging.Logger2
import app.net.ReactiveRetryOps
import com.welredor.android.identify.api.IdentifyApi
import kotlinx.coroutines.CoroutineScope

internal class AliasPublisher(
    internal val api: IdentifyApi,
    internal val dao: AliasDao,
    internal val userIdStorage: UserIdStorage,
    internal val networkErrorHandler: ReactiveRetryOps,
    internal val logger: Logger2,
    internal val debugActionRecorder: DebugActionListener,
    scope: CoroutineScope,
) {
    internal val scope: CoroutineScope = scope
}
