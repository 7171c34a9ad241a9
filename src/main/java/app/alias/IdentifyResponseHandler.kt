/*
 * On identify success, logs the returned user id, stores it as the current one, then launches one
 * coroutine per alias on the shared scope to record a publish success.
 */
package app.alias

import app.concurrent.Launcher
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyResponse

internal class IdentifyResponseHandler(
    private val storage: AliasPublisher,
    private val aliases: List<AliasIdentity>,
) : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) {
        val response = pair.first as IdentifyResponse
        storage.logger.log(
            throwable = null,
            message = IdentifiedAliasMessage(response = response)
        )
        // The returned id replaces the stored one before any per-alias record is launched.
        storage.userIdStorage.setUserId(response.userId)

        aliases.forEach {
            Launcher.launch(
                scope = storage.scope,
                block = { publishAliasCoroutine(storage, it) }
            )
        }
    }
}
