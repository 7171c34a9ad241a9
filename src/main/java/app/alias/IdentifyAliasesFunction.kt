/*
 * Sends a batch of alias identities with the current user id to the identify endpoint and turns
 * the outcome into a Completable that does not fail. On success, IdentifyResponseHandler runs and
 * a debug log lists the aliases. On failure, IdentifyErrorHandler runs.
 */
package app.alias

import app.log.DebugLog
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyBody
import com.welredor.android.identify.api.model.IdentifyResponse
import io.reactivex.Single

internal class IdentifyAliasesFunction(
    private val storage: AliasPublisher
) : (List<AliasIdentity>) -> Any {
    override fun invoke(aliases: List<AliasIdentity>): Any {
        val networkErrorHandler = storage.networkErrorHandler
        // The retry operators wrap only the API call. Zipping with Single.just(aliases) carries
        // the sent list beside the response for the success log.
        val identified = Single.zip<IdentifyResponse, List<AliasIdentity>, Pair<*, *>>(
            storage.api
                .identify(
                    IdentifyBody(
                        storage.userIdStorage.getUserId(),
                        aliases
                    )
                )
                .compose(networkErrorHandler.retryOnce())
                .compose(networkErrorHandler.retryOnError(false, IdentifyFailedMessage(storage, aliases))),
            Single.just(aliases),
            { response, sent -> Pair(response, sent) }
        )
        val logged = DebugLog.logOnSuccess(
            identified.doOnSuccess(IdentifyResponseHandler(storage, aliases)),
            storage.logger,
            IdentifiedAliasesMessage
        )
        val withErrorHandler = logged.doOnError(IdentifyErrorHandler(storage, aliases))
        // ignoreElement drops the pair, and onErrorComplete swallows the already handled error.
        return withErrorHandler.ignoreElement().onErrorComplete()
    }
}
