package app.alias

import app.callbacks.CallbackAdapter
import app.logging.logOnSuccess
import app.session.events.FunctionAdapter
import com.google.android.gms.internal.cast.f2_2
import com.welredor.android.identify.api.model.AliasIdentity
import com.welredor.android.identify.api.model.IdentifyBody
import io.reactivex.Single

/**
 * Sends all aliases in one identify request under the current user id and returns the subscription
 * result.
 */
internal class IdentifyAliasesFunction(
    private val storage: AliasPublisher
) : (List<AliasIdentity>) -> Any {
    override fun invoke(aliases: List<AliasIdentity>): Any {
        val networkErrorHandler = storage.networkErrorHandler
        // Zipping with Single.just keeps the sent aliases next to the response for the success
        // handlers.
        val identified = Single.zip(
            storage.api
                .identify(
                    IdentifyBody(
                        storage.userIdStorage.getUserId(),
                        aliases
                    )
                )
                .e(networkErrorHandler.retryOnceOnNetworkError())
                .e(networkErrorHandler.retryWhenErrorIsNotNetworkRelated(false, IdentifyFailedMessage(storage, aliases))),
            Single.just(aliases),
            f2_2.b
        )
        // The response handler runs before the success log, so the user id is already updated when
        // the log is written.
        val logged = io.reactivex.internal.operators.single.k_2(
            identified,
            FunctionAdapter(0, IdentifyResponseHandler(storage, aliases))
        ).logOnSuccess(storage.logger, IdentifiedAliasesMessage)
        val withErrorHandler = io.reactivex.internal.operators.single.h_2(
            logged,
            CallbackAdapter(1, IdentifyErrorHandler(storage, aliases))
        )
        // Errors are handled by the callback above and the result is reduced to completion only.
        return io.reactivex.internal.operators.completable.k_2(withErrorHandler).q()
    }
}
