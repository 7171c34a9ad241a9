package app.session

import app.rx.KeyedDataStore
import config.ConfigProvider
import io.reactivex.Single
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import provider.RetryOpsProvider
import app.sdk.StateSyncJsonFetcher
import provider.StoredValueProvider
import app.net.ReactiveRetryOps

internal class WorkspaceSessionRepository(
    val workspaceId: String,
    store: StoredValueProvider,
    val configProvider: ConfigProvider,
    retryOps: RetryOpsProvider,
    fetcher: StateSyncJsonFetcher
) : StatesSubjectHolder {
    val store: KeyedDataStore<String> = store
    val retryOps: ReactiveRetryOps = retryOps
    val fetcher: Function1<String, Single<String>> = fetcher
    /**
     * Mutable so a fresh token can replace the one loaded at startup.
     */
    var tokenState: Option<String>
    val subject: io.reactivex.subjects.BehaviorSubject<String>
    val output: io.reactivex.subjects.BehaviorSubject<String>

    init {
        // A stored token is trimmed before use, so "abc " becomes "abc".
        var option: Option<String> = arrow.core.Option.fromNullable(store.get())
        if (option is None) {
            // no-op
        } else if (option is Some) {
            val token = option.value as String
            option = Some(token.trim())
        } else {
            throw NoWhenBranchMatchedException()
        }
        tokenState = option

        // One instance backs both fields, so writes to subject are what output exposes.
        val created = io.reactivex.subjects.BehaviorSubject.create<String>()
        subject = created
        output = created
    }

    override fun queryStatesSubject(): io.reactivex.subjects.BehaviorSubject<String> {
        return output
    }

    fun buildSessionSingle(): Single<*> {
        val get = fetcher.invoke(workspaceId)

        // The fetched string is trimmed before the retry stage, so retries see the same trimmed
        // form.
        val map1 = ResultMapper(0, TrimmedStringMapper)
        val single1 = get.map(map1)

        // Retries happen only for errors RetryErrorFilter accepts; others reach the subscriber.
        val retry = retryOps.retryOnError(false, RetryErrorFilter)
        val single2 = single1.e(retry)

        val fn2 = UserIdChangeHandler(this)
        val consumer = ConsumerDispatcher(0, fn2)
        // The consumer runs for each success after retries, and the handler gets this repository.
        return single2.doOnSuccess(consumer)
    }
}
