/*
 * On identify failure, logs the error and launches one coroutine per alias on the shared scope to
 * record a publish failure.
 */
package app.alias

import app.concurrent.Launcher
import com.welredor.android.identify.api.model.AliasIdentity
import retrofit2.HttpException

internal class IdentifyErrorHandler(
    private val storage: AliasPublisher,
    private val aliases: List<AliasIdentity>,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        storage.logger.log(
            throwable = error,
            message = PublishErrorMessage
        )
        // Only HTTP errors carry a status code; any other throwable passes null.
        val code = (error as? HttpException)?.code()
        aliases.forEach { identity ->
            Launcher.launch(
                scope = storage.scope,
                block = { publishAliasErrorCoroutine(storage, identity, code, error) }
            )
        }
    }
}
