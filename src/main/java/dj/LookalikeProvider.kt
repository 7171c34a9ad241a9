/*
 * Makes one API fetch per distinct user id from the session stream. switchMapSingle drops a fetch
 * that is still running when the user changes, so only the newest user's data is emitted.
 */
package dj

import app.net.ReactiveRetryOps
import app.rx.KeyedStore
import app.session.events.SessionIdProvider
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.lookalike.api.LookalikeDataApi
import io.reactivex.Observable

/**
 * The lookalike models of the current user: fetched from the API each time the user changes and
 * kept in [repository]; while a fetch fails (after its retry) the kept models, else none, are
 * given instead.
 */
internal class LookalikeProvider(
    private val workspaceId: String,
    private val api: LookalikeDataApi,
    private val sessionIdProvider: SessionIdProvider,
    private val repository: KeyedStore<LookalikeData>,
    private val networkErrorHandler: ReactiveRetryOps,
) {
    /**
     * onErrorReturn sits after the retry and the store, so only successful data is stored. A final
     * failure emits the stored value, or empty data if there is none, and the stream keeps
     * running.
     */
    fun lookalikeData(): Observable<LookalikeData> =
        sessionIdProvider.getSessionSubject()
            .map { it.userId }
            .distinctUntilChanged()
            .switchMapSingle { userId ->
                api.getLookalikeData(workspaceId, userId)
                    .compose(networkErrorHandler.retryOnError<LookalikeData>(true) { "Cannot fetch lookalike data" })
                    .doOnSuccess { repository.set(it) }
                    .onErrorReturn { repository.get() ?: LookalikeData(emptyList()) }
            }
}
